/*
 * Decides whether force upgrade alert data should be fetched again. With no user session it
 * returns false. Otherwise it returns true when the stored entity is invalid or its last check was
 * at least one whole day ago.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.instant
import com.brivivio.zalratra.coredata.model.ForceUpgradeAlertEntity
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil

class ShouldRefreshForceUpgradeAlertDataUseCase(
    private val userSettingsRepository: UserSettingsRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val timeProvider: TimeProvider
) {
    suspend operator fun invoke(): Boolean {
        return shouldRefreshData()
    }

    private suspend fun shouldRefreshData(): Boolean {
        // A null session returns false before the settings store is read.
        getUserSessionUseCase() ?: return false

        return isLastUpgradeCheckOld(userSettingsRepository.getForceUpgradeAlertEntity())
    }

    private fun isLastUpgradeCheckOld(forceUpgradeAlertEntity: ForceUpgradeAlertEntity): Boolean {
        if (!forceUpgradeAlertEntity.isValid()) {
            return true
        }
        val lastTimeFetched = forceUpgradeAlertEntity.lastTimeCheckTimestamp
        val instant = Instant.fromEpochMilliseconds(lastTimeFetched)
        // Counts whole days elapsed in UTC. A check at 10:00 gives 0 at 09:59 the next day and 1
        // at 10:00. A future timestamp gives a negative count, so the result is false.
        val daysUntil = instant.daysUntil(timeProvider.instant, TimeZone.UTC)
        return daysUntil >= 1
    }
}

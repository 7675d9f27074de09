/*
 * Reports whether the force-upgrade alert may be shown: yes when the stored alert data is invalid,
 * or when enough days have passed since it was last shown.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain

import com.brivivio.zalratra.base.extensions.getDaysBetween
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import kotlinx.datetime.Clock

class CanShowForceUpgradeAlertUseCase(
    private val userSettingsRepository: UserSettingsRepository
) {

    suspend operator fun invoke(): Boolean {
        return isLastCheckOld()
    }

    private suspend fun isLastCheckOld(): Boolean {
        val data = userSettingsRepository.getForceUpgradeAlertData()
        if (!data.isValid) return true

        // The comparison is inclusive: with minimumDaysBetween 3, a 3-day gap already allows the
        // alert.
        return getDaysBetween(
            data.lastTimeShownTimestamp,
            Clock.System.now().toEpochMilliseconds()
        ).toInt() >= data.minimumDaysBetween
    }
}

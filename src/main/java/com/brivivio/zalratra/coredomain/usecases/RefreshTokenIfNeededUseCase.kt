package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.AppDataRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.RefreshUserSessionUseCase

class RefreshTokenIfNeededUseCase(
    private val appDataRepository: AppDataRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val refreshUserSessionUseCase: RefreshUserSessionUseCase
) {
    suspend operator fun invoke(forceRefresh: Boolean = false): Boolean {
        val user = getUserSessionUseCase()

        // Returns true without refreshing; storing 599 here means a session made later is not
        // treated as an app update.
        if (user == null) {
            // No session: only record the current version code
            appDataRepository.setLastKnownAppVersionCode(599)
            return true
        }

        val appUpdated = appUpdateHappened(599)

        // A forced refresh runs when asked or when the stored version code is missing or below
        // 599.
        return if (forceRefresh || appUpdated) {
            val result = refreshUserSessionUseCase.forceRefreshUserSession()
            val success = result.isSuccess
            // A failed refresh leaves the old code stored, so the next call forces the refresh
            // again.
            if (success && appUpdated) {
                // Record the current version code once the forced refresh succeeded
                appDataRepository.setLastKnownAppVersionCode(599)
            }
            success
        } else {
            val result = refreshUserSessionUseCase.refreshUserSessionIfNeeded()
            result.isSuccess
        }
    }

    /**
     * Returns true when no version code was stored yet or the stored one is older than
     * [currentVersionCode].
     */
    private suspend fun appUpdateHappened(currentVersionCode: Int): Boolean {
        val lastKnown = appDataRepository.getLastKnownAppVersionCode()
        return lastKnown == null || (lastKnown < currentVersionCode)
    }
}

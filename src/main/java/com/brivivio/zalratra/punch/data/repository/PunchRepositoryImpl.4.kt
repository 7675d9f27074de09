package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.repository.isInEmergencyMode
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punch.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punch.data.model.PunchStorageKeys
import kotlinx.coroutines.flow.MutableStateFlow

@Suppress("TooManyFunctions")
class PunchRepositoryImpl(
    private val punchApi: PunchApi,
    private val punchStorage: Storage<PunchStorageKeys>,
) : PunchRepository {

    /**
     * Holds 0 until a successful response carries a badge.
     */
    private val _missedPunchCount = MutableStateFlow(0)

    // Fetches the punch data, stores its parts and updates the missed punch count;
    // in emergency mode the punch health status is refreshed instead.
    override suspend fun refreshEssentialStates(): Result<Unit> =
        apiCall { punchApi.getPunchData() }
            .onSuccess { response ->
                punchStorage.store(
                    PunchStorageKeyFor.PunchState,
                    response.punch,
                )
                punchStorage.store(
                    PunchStorageKeyFor.MobilePolicy,
                    response.policy,
                )
                punchStorage.store(
                    PunchStorageKeyFor.TimeCorrectionSettings,
                    response.correctionSettings,
                )

                // A null badge leaves the previous count in place rather than resetting it to 0.
                response.badge?.let { badge ->
                    _missedPunchCount.emit(badge)
                }

                // Logged only after all three parts have been stored.
                Logger.info("PunchState: ${response.punch.printBasics()}", LogCategory.Punch)
                Logger.info("MobilePolicy: ${response.policy.printPolicies()}", LogCategory.Punch)
            }
            .onFailure { error ->
                Logger.warning("PunchRepositoryImpl#refreshEssentialStates: $error", LogCategory.Punch)

                // Only emergency-mode failures trigger the health refresh; other errors are just
                // logged. The outcome of that refresh is not used, so the caller still receives
                // the original failure.
                if (error.isInEmergencyMode()) {
                    refreshPunchHealthStatus()
                }
            }
            .mapToUnit()

}

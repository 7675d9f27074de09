package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.completeWith

class PunchRepositoryImpl(
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
) : PunchRepository {

    private val punchStateRefreshed = CompletableDeferred<Unit>()

    // Refreshes the states that match the available menu claims and reports the outcome
    // to punchStateRefreshed.
    override suspend fun refreshPunchState(): Result<Unit> {
        val result = when {
            // Branches are exclusive, so correction settings refresh only when neither punch claim
            // is available.
            isMenuItemAvailableUseCase(Claim.Punch) || isMenuItemAvailableUseCase(Claim.OfflinePunch) -> {
                refreshEssentialStates()
            }

            isMenuItemAvailableUseCase(Claim.PunchZero) || isMenuItemAvailableUseCase(Claim.TimeCardMissedPunchCards) -> {
                refreshTimeCardCorrectionSettings()
            }

            else -> {
                // With no matching claim there is nothing to refresh, which counts as success.
                Result.success(Unit)
            }
        }
        // The deferred completes only once, so waiters see the first refresh's outcome; later
        // calls still return their own result.
        punchStateRefreshed.completeWith(result)
        return result
    }
}

package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.recognitionandrewards.data.dto.wallet.WalletDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.wallet.WalletTypeDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.wallet.toDomain
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletListState
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Members declared elsewhere in this class and used here:
//   companion object { private val WALLET_FETCH_DELAY: Duration }
//   private suspend fun getUserSession(): UserSession
//   fun resetPendingTransactionFlags()
//   private fun logApiWarning(humanReadableMessage: String, methodName: String)
class RecognitionRepositoryImpl(
    private val recognitionApi: RecognitionApi,
    private val currentCompanyCodeProvider: CurrentCompanyCodeProvider,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val coroutineScope: CoroutineScope,
    private val wallets: MutableStateFlow<WalletListState>,
) : RecognitionRepository, CommentsRepository, ReactionOperationsRepository {

    private var hasPendingBoostTransaction = false
    private var hasPendingRedeemTransaction = false

    private var walletJob: Job? = null

    override suspend fun fetchWallets(): WalletListState {
        val trace: Trace = Trace.RnR.Rewards.FetchWallets
        PerformanceMonitor.startTraces(trace, true, parentTrace = null)
        val state: WalletListState = try {
            // These run outside apiCall, so a failure here escapes as an exception and cancels the
            // trace instead of producing an Error state.
            val isRnrAdmin = isMenuItemAvailableUseCase(Claim.RecognitionAndRewardsAdmin)
            val isEmployee = !getUserSession().isCompanyOrCompanySetAdmin()
            val walletListState: WalletListState = apiCall {
                // Loading is published only after the claim and session checks above have
                // succeeded.
                wallets.update { WalletListState.Loading }
                val userSession = getUserSession()
                val currentCompanyCode = currentCompanyCodeProvider.requireCompanyCode()
                // If the user is neither an employee nor an admin, the list is empty and the
                // result is Loaded with no wallets.
                buildList<WalletDto> {
                    // Add Employee wallet
                    if (isEmployee) {
                        addAll(
                            recognitionApi.getUserWallets(
                                companyCode = currentCompanyCode,
                                employeeId = userSession.employeeId,
                            ),
                        )
                    }
                    // Add Company wallet
                    if (isRnrAdmin) {
                        add(
                            recognitionApi.getCompanyWallet(
                                companyCode = currentCompanyCode,
                            ),
                        )
                    }
                }
            }.mapCatching { walletDtos ->
                walletDtos.map {
                    it.toDomain(
                        showPending =
                        when (it.walletType) {
                            // Only Boost wallets use the boost flag; every other wallet type shows
                            // the redeem flag.
                            WalletTypeDto.Boost -> hasPendingBoostTransaction
                            else -> hasPendingRedeemTransaction
                        },
                    )
                }
            }.fold(
                onSuccess = { WalletListState.Loaded(it) },
                onFailure = { error ->
                    logApiWarning(
                        humanReadableMessage = "Failed to fetch wallets: $error",
                        methodName = "fetchWallets",
                    )
                    WalletListState.Error(error)
                },
            )
            // Error states are published as well, so observers see failures and not a lingering
            // Loading.
            wallets.value = walletListState
            walletListState
        } catch (e: Exception) {
            // The trace is cancelled and the exception rethrown; completeTrace is reached only on
            // normal return.
            PerformanceMonitor.cancelTrace(trace)
            throw e
        }
        PerformanceMonitor.completeTrace(trace)
        return state
    }

    override fun fetchWalletsAsynchronous() {
        // Cancels any pending fetch first, so only one delayed fetch is ever queued and a repeat
        // call restarts the delay.
        cancelWalletsAsynchronousFetch()

        walletJob =
            coroutineScope.launch {
                delay(WALLET_FETCH_DELAY)
                // Runs after the delay and before fetchWallets, so the fetched wallets are built
                // from the flags as just reset.
                resetPendingTransactionFlags()
                fetchWallets()
            }
    }

    override fun cancelWalletsAsynchronousFetch() {
        walletJob?.cancel()
        walletJob = null
    }

}

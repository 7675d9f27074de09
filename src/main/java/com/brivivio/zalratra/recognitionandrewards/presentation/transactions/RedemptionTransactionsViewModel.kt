/*
 * Turns the redemption wallet's transfer data from RewardsTransfersUseCase into screen state and
 * one-off navigation events. On creation it reloads transfers, then collects the use case's state
 * flow for the life of the view model and maps each wallet state into UiState.Content. The
 * refresh, pagination and retry handlers only ask the use case to reload or load more, and their
 * results come back through that same collected flow. The isRefreshing flag is set by pull-refresh
 * and cleared only when loaded or error content arrives.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RewardsAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfersState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.RewardsTransfersUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class RedemptionTransactionsViewModel(
    private val rewardsTransfersUseCase: RewardsTransfersUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel {

    /**
     * Every use-case call passes this one wallet type, so the screen shows redemption transfers
     * only.
     */
    private val walletType = WalletType.Redemption
    private val _uiState = MutableStateFlow(
        UiState(
            isRefreshing = false,
            content = UiState.Content.Loading
        )
    )

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        launch {
            // The reload is started before the state flow is fetched, and collection begins only
            // after this call returns.
            rewardsTransfersUseCase.reloadTransfers(walletType)
            val combinedState = rewardsTransfersUseCase.getWalletTransferState(walletType)
            // Each wallet state is mapped straight to a UiState.Content and written, so the screen
            // always reflects the latest one.
            combinedState.collectLatest { walletTransfersState ->
                val state = when (walletTransfersState) {
                    is WalletTransfersState.Loaded ->
                        UiState.Content.Loaded(
                            transactionGroupsByDate = walletTransfersState.transfers.toTransactionGroupsByDate(walletType),
                            pagination = when (walletTransfersState.pagination) {
                                WalletTransfersState.Loaded.Pagination.Idle -> UiState.Content.Loaded.Pagination.Idle
                                WalletTransfersState.Loaded.Pagination.Loading -> UiState.Content.Loaded.Pagination.Loading
                                WalletTransfersState.Loaded.Pagination.Error -> UiState.Content.Loaded.Pagination.Error
                            }
                        )

                    is WalletTransfersState.Loading -> UiState.Content.Loading
                    is WalletTransfersState.Error -> UiState.Content.Error
                    // None is shown as Loading, so the screen never shows an empty list before the
                    // use case has data.
                    WalletTransfersState.None -> UiState.Content.Loading
                }

                // Loading keeps the current flag, so a pull-refresh spinner stays up through the
                // reload: onPullRefresh sets true, a Loading state keeps it true, and Loaded or
                // Error sets it false.
                _uiState.update {
                    it.copy(
                        isRefreshing = when (state) {
                            is UiState.Content.Loaded -> false
                            is UiState.Content.Error -> false
                            else -> it.isRefreshing
                        },
                        content = state
                    )
                }
            }
        }
    }


    /**
     * Asks hasMoreTransfers first, so reaching the end of the last page starts no request; the
     * retry handler below has no such check.
     */
    fun onReachPaginationThreshold() {
        if (rewardsTransfersUseCase.hasMoreTransfers(walletType)) {
            launch {
                rewardsTransfersUseCase.loadMoreTransfers(walletType)
            }
        }
    }

    fun onPullRefresh() {
        // Set before the reload starts so the spinner shows at once; only the collector in init
        // clears it.
        _uiState.update { it.copy(isRefreshing = true) }

        launch {
            rewardsTransfersUseCase.reloadTransfers(walletType)
        }
    }

    fun onLoadMoreItemsRetryButtonClick() {
        launch {
            rewardsTransfersUseCase.loadMoreTransfers(walletType)
        }
    }

    /**
     * Uses the same reload as init and pull-refresh, but leaves isRefreshing unchanged.
     */
    fun onPageErrorRetryButtonClick() {
        launch {
            rewardsTransfersUseCase.reloadTransfers(walletType)
        }
    }

    fun onGiftCardTransactionClick(giftCardOrder: GiftCardOrder) {
        // Analytics is tracked synchronously before the navigation event is queued.
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.TransactionActivityRedeeming.activationInstructionsButtonSelected)
        launch {
            // The send runs inside launch, so the click handler returns without waiting for
            // delivery.
            _uiEvent.send(
                UiEvent.NavigateToRewardActivation(
                    externalRefId = giftCardOrder.externalRefId
                )
            )
        }
    }

    /**
     * isRefreshing is kept apart from content so a refresh can be shown over already loaded
     * transactions.
     */
    data class UiState(
        val isRefreshing: Boolean,
        val content: Content
    ) {

        sealed class Content {
            data object Loading : Content()
            data class Loaded(
                val transactionGroupsByDate: List<TransactionGroupByDate>,
                val pagination: Pagination = Pagination.Idle,
            ) : Content() {
                /**
                 * Describes only the load-more footer and mirrors
                 * WalletTransfersState.Loaded.Pagination case for case.
                 */
                sealed interface Pagination {
                    data object Idle : Pagination
                    data object Loading : Pagination
                    data object Error : Pagination
                }
            }

            data object Error : Content()
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        /**
         * externalRefId is taken unchanged from the clicked GiftCardOrder.
         */
        data class NavigateToRewardActivation(val externalRefId: String) : UiEvent
    }
}

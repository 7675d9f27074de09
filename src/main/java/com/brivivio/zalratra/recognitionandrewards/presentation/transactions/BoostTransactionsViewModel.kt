/*
 * Shows the Boost wallet's transfer history as a paged list with pull-to-refresh. On creation it
 * reloads transfers and then collects the use case's wallet state, mapping each state into a
 * UiState. The user actions only ask the use case to reload or load more, and their results come
 * back through that same collected flow. The isRefreshing flag is set by a pull refresh and
 * cleared by the collector.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfersState
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.RewardsTransfersUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class BoostTransactionsViewModel(
    private val rewardsTransfersUseCase: RewardsTransfersUseCase,
) : ViewModel(), UserSessionViewModel {

    private val walletType = WalletType.Boost
    private val _uiState = MutableStateFlow(UiState(isRefreshing = false, content = UiState.Content.Loading))

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        launch {
            rewardsTransfersUseCase.reloadTransfers(walletType)
            // Collection starts only after the first reloadTransfers call returns. collectLatest
            // drops an unfinished mapping when a newer state arrives.
            rewardsTransfersUseCase.getWalletTransferState(walletType).collectLatest { state ->
                val content = when (state) {
                    is WalletTransfersState.Loaded -> UiState.Content.Loaded(
                        state.transfers.toTransactionGroupsByDate(walletType),
                        when (state.pagination) {
                            // The domain pagination state is mapped one-to-one so the list footer
                            // can show idle, a spinner or a retry button.
                            WalletTransfersState.Loaded.Pagination.Error -> UiState.Content.Loaded.Pagination.Error
                            WalletTransfersState.Loaded.Pagination.Idle -> UiState.Content.Loaded.Pagination.Idle
                            WalletTransfersState.Loaded.Pagination.Loading -> UiState.Content.Loaded.Pagination.Loading
                        }
                    )

                    is WalletTransfersState.Loading -> UiState.Content.Loading
                    is WalletTransfersState.Error -> UiState.Content.Error
                    is WalletTransfersState.None -> UiState.Content.Loading
                }

                // The refresh flag stays true only while it was already set and the new content is
                // Loading. For example, a pull refresh sets it true, a Loading state keeps it, and
                // the next Loaded or Error state clears it.
                _uiState.update { it.copy(isRefreshing = content !is UiState.Content.Loaded && content !is UiState.Content.Error && it.isRefreshing, content = content) }
            }
        }
    }

    fun onReachPaginationThreshold() {
        // Does nothing when the use case reports no further transfers, so reaching the end of the
        // list starts no request.
        if (rewardsTransfersUseCase.hasMoreTransfers(walletType)) {
            launch { rewardsTransfersUseCase.loadMoreTransfers(walletType) }
        }
    }

    fun onPullRefresh() {
        // Set before the reload is launched so the indicator shows at once. Only the collector
        // clears it.
        _uiState.update { it.copy(isRefreshing = true) }
        launch { rewardsTransfersUseCase.reloadTransfers(walletType) }
    }

    fun onLoadMoreItemsRetryButtonClick() {
        // Unlike the threshold handler, the retry does not check hasMoreTransfers first.
        launch { rewardsTransfersUseCase.loadMoreTransfers(walletType) }
    }

    fun onPageErrorRetryButtonClick() {
        launch { rewardsTransfersUseCase.reloadTransfers(walletType) }
    }

    data class UiState(val isRefreshing: Boolean, val content: Content) {
        sealed class Content {
            data object Loading : Content()
            data object Error : Content()
            data class Loaded(
                val transactionGroupsByDate: List<TransactionGroupByDate>,
                val pagination: Pagination = Pagination.Idle
            ) : Content() {
                sealed interface Pagination {
                    data object Idle : Pagination
                    data object Loading : Pagination
                    data object Error : Pagination
                }
            }
        }
    }
}

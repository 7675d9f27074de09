/*
 * Drives the rewards detail screen for one wallet. The navigation argument picks the wallet type;
 * on creation the view model reloads that wallet's transfers and then collects the use case's
 * transfer state, turning each emission into a new UI state. Loaded transfers are grouped under
 * long-date keys, and the None state leaves the current UI state untouched. Pull-to-refresh and
 * pagination both call back into the same use case, so new transfers reach the screen through the
 * collector started in init.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import com.brivivio.zalratra.base.extensions.filterNotNullValuesOrKeys
import com.brivivio.zalratra.base.formatAsLongDate
import com.brivivio.zalratra.base.formatMixedUTCToInstant
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsDetailType
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfer
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfersState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.RewardsTransfersUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.model.RewardsItemUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.model.toUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class RewardsDetailViewModel(
    navArgs: RewardsDetailNavArgs,
    private val rewardsTransfersUseCase: RewardsTransfersUseCase
) : ViewModelWithParameters<RewardsDetailNavArgs>(), UserSessionViewModel {
    private val rewardsDetailType: RewardsDetailType = navArgs.rewardsDetailType
    /**
     * Derived once at construction and passed to every use case call, so all loading, paging and
     * mapping target one wallet; for example Redeem becomes Redemption.
     */
    internal val walletType: WalletType = rewardsDetailType.toWalletType()

    private val _uiState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState(rewardsDetailType = rewardsDetailType, detailState = DetailState.Loading))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        launch {
            // The reload is issued before collection starts, within the same coroutine.
            rewardsTransfersUseCase.reloadTransfers(walletType)
            // collectLatest drops unfinished work for an older emission when a newer state
            // arrives.
            rewardsTransfersUseCase.getWalletTransferState(walletType).collectLatest { walletStateResult ->
                val detailState = when (walletStateResult) {
                    is WalletTransfersState.Error -> DetailState.Error()
                    is WalletTransfersState.Loaded -> DetailState.Loaded(
                        transfers = groupByDate(walletStateResult.transfers, walletType)
                    )
                    is WalletTransfersState.Loading -> DetailState.Loading
                    // No state yet: keep the current UI state
                    is WalletTransfersState.None -> null
                }
                // A null result means None, so the screen keeps its last state. At startup that is
                // Loading; after a load it is the existing content.
                if (detailState != null) {
                    _uiState.update { it.copy(detailState = detailState) }
                }
            }
        }
    }

    fun onPaginationThresholdReached() {
        // Checked synchronously so that no coroutine is launched when the wallet has no further
        // pages.
        val hasMore = rewardsTransfersUseCase.hasMoreTransfers(walletType)
        if (!hasMore) return

        launch {
            rewardsTransfersUseCase.loadMoreTransfers(walletType)
        }
    }

    fun onPullRefresh() {
        launch {
            // Only the refresh flag is set here. The reloaded transfers arrive through the
            // collector started in init.
            _uiState.update { it.copy(isRefreshing = true) }
            rewardsTransfersUseCase.reloadTransfers(walletType)
            _uiState.update { it.copy(isRefreshing = false) }
        }
    }

    data class UiState(
        val rewardsDetailType: RewardsDetailType,
        val detailState: DetailState,
        val isRefreshing: Boolean = false
    ) {
        /**
         * Recomputed on every copy, because copy builds a new instance. Pull-to-refresh stays
         * disabled while the whole list is still loading.
         */
        val isPullRefreshEnabled: Boolean = detailState !is DetailState.Loading
    }

    sealed interface DetailState {
        data object Loading: DetailState

        data class Error(val errorMessage: UiText = UiText.StringResource(R.string.rnr_insights_error_common_message)) : DetailState

        data class Loaded(
            val transfers: Map<String, List<RewardsItemUiModel>>,
            val pagination: Pagination = Pagination.Idle
        ) : DetailState {
            /**
             * Holds page-loading progress apart from the overall detail state, so a Loaded map can
             * carry its own paging status.
             */
            sealed interface Pagination {
                data object Idle : Pagination
                data object Loading : Pagination
                data class Error(val errorMessage: UiText = UiText.StringResource(R.string.rnr_insights_error_common_message)) : Pagination
            }
        }
    }

    /**
     * An exhaustive when, so adding a detail type fails to compile until it is mapped to a wallet
     * type here.
     */
    private fun RewardsDetailType.toWalletType(): WalletType {
        return when (this) {
            RewardsDetailType.Redeem -> WalletType.Redemption
            RewardsDetailType.Boost -> WalletType.Boost
        }
    }

    private fun groupByDate(
        transfers: List<WalletTransfer>,
        walletType: WalletType
    ): Map<String, List<RewardsItemUiModel>> {
        // groupBy keeps the order in which each date is first seen, so sections follow the
        // transfer list's order. A date that cannot be parsed yields a null key, which is passed
        // to the final filter. Items hide their own date because the map key already carries it.
        return transfers.groupBy { transfer ->
            transfer.requestedDateTime.formatMixedUTCToInstant()?.formatAsLongDate()
        }
        .mapValues { (_, transfers) ->
            transfers.map { it.toUiModel(walletType, isDateVisible = false) }
        }.filterNotNullValuesOrKeys()
    }
}

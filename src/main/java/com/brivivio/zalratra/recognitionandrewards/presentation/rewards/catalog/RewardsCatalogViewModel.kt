/*
 * Runs the rewards catalog screen. It loads the redemption wallet, which supplies the balance
 * subtitle and is kept for cash-out. It also reloads the gift card catalog each time the trimmed
 * search query changes. Screen data lives in one StateFlow of UiState, while one-off navigation
 * goes through a channel-backed event flow. On creation the ViewModel starts wallet collection and
 * then the search observer. That observer reads the current state at once, so the first catalog
 * load uses an empty query, and each later load cancels the job of the previous one.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.TransferLimits
import com.brivivio.zalratra.coredomain.model.formatByLocaleWithZeroMinimumFractionDigits
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RewardsAnalyticsEvent.RewardsCatalog
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.Wallet
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetRewardsCatalogUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetWalletUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCardUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.toUiStates
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job

class RewardsCatalogViewModel(
    private val getWalletUseCase: GetWalletUseCase,
    private val getRewardsCatalogUseCase: GetRewardsCatalogUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * isLoading starts true so the screen shows loading until the first catalog result arrives.
     * searchQuery holds the raw typed text and is trimmed only when it drives a load.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val searchQuery: String = "",
        val subtitle: UiText? = null,
        val giftCards: ImmutableList<GiftCardUiState> = persistentListOf(),
    )

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class RewardDetail(val id: String) : UiEvent
        /**
         * The balance here has already been capped at the daily transfer limit and is sent
         * together with the limits themselves.
         */
        data class CashOut(val balance: Money, val transferLimits: TransferLimits) : UiEvent
    }

    private val _uiState = MutableStateFlow(UiState(isLoading = true))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Holds the in-flight catalog request so a newer query or a reload can cancel it before
     * starting another.
     */
    private var loadCatalogJob: Job? = null
    /**
     * Holds the latest loaded redemption wallet. It stays null until the first Loaded state
     * arrives, and cash option clicks send nothing while it is null.
     */
    private var wallet: Wallet? = null

    init {
        // Screen presentation is tracked once for each ViewModel instance, not on every
        // recomposition or reload.
        trackAnalyticsActionUseCase(RewardsCatalog.screenPresentation)

        launch {
            loadWalletData()
            processSearch()
        }
    }

    fun onGiftCardClick(id: String) {
        // The cash option sits in the gift card list and is recognized by this fixed id. It sends
        // CashOut instead of RewardDetail and returns early.
        if (id == "cash_option_id") {
            trackAnalyticsActionUseCase(RewardsCatalog.cashOptionSelected)

            // For example, a combined balance of 500 with a daily limit of 200 sends CashOut with
            // 200, and a balance of 150 stays at 150. Currency and other Money fields are kept
            // through copy.
            wallet?.let { wallet ->
                val transferLimits = wallet.transferLimits
                // Cash-out amount is capped at the daily transfer limit
                val availableBalance = wallet.combinedBalance.copy(
                    amount = wallet.combinedBalance.amount.coerceAtMost(transferLimits.daily),
                )

                launch {
                    _uiEvent.send(
                        UiEvent.CashOut(
                            balance = availableBalance,
                            transferLimits = transferLimits,
                        ),
                    )
                }
            }

            return
        }

        trackAnalyticsActionUseCase(RewardsCatalog.giftCardOptionSelected)

        launch {
            _uiEvent.send(UiEvent.RewardDetail(id = id))
        }
    }

    fun onSearchQueryChange(newValue: String) {
        _uiState.update { it.copy(searchQuery = newValue) }
    }

    fun onSearchFieldFocused() {
        trackAnalyticsActionUseCase(RewardsCatalog.searchRewardsSelected)
    }

    fun onBack() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onReload() {
        // Clears the error before reloading so the error view gives way to loading. Unlike
        // search-driven loads, this passes forceRefresh = true and uses the untrimmed searchQuery.
        _uiState.update { it.copy(isLoading = true, isError = false) }
        loadCatalogData(uiState.value.searchQuery, forceRefresh = true)
    }

    private fun loadCatalogData(query: String = "", forceRefresh: Boolean = false) {
        loadCatalogJob?.cancel()
        loadCatalogJob = launch {
            getRewardsCatalogUseCase(
                query = query,
                forceRefresh = forceRefresh,
            ).run {
                // On success both flags are cleared and the whole list is replaced. On failure the
                // previous giftCards stay in state and only the error flag is set.
                onSuccess { giftCards ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isError = false,
                            giftCards = giftCards.toUiStates(),
                        )
                    }
                }
                onFailure {
                    _uiState.update { it.copy(isLoading = false, isError = true) }
                }
            }
        }
    }

    private fun loadWalletData() {
        // Every state that is not Loaded is skipped, so the subtitle and stored wallet change only
        // when a wallet actually arrives. Each new Loaded value replaces both.
        getWalletUseCase(WalletType.Redemption)
            .filterIsInstance<WalletState.Loaded>()
            .map { it.wallet }
            .onEach { this@RewardsCatalogViewModel.wallet = it }
            .onEach { wallet ->
                val balance = wallet.combinedBalance.formatByLocaleWithZeroMinimumFractionDigits()
                _uiState.update { uiState ->
                    uiState.copy(
                        subtitle = UiText.StringResource(
                            R.string.rnr_rewards_catalog_redeem_balance,
                            balance,
                        ),
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    private fun processSearch() {
        // Because of trimming plus distinctUntilChanged, adding only spaces does not trigger a new
        // load. The same holds for state changes that leave the query as it was, such as loading
        // flags, subtitle or gift cards.
        uiState
            .map { it.searchQuery.trim() }
            .distinctUntilChanged()
            .onEach { query ->
                loadCatalogData(query = query, forceRefresh = false)
            }
            .launchIn(viewModelScope)
    }
}

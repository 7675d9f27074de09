/*
 * Drives the rewards screen by publishing one UiState flow for the balance wallet, the boost
 * wallet and the gift card catalog, plus a separate UiEvent stream for navigation and link
 * requests. Construction starts traces, logs the screen analytics event, starts a wallet fetch and
 * calls observeData. observeData reads the feature state and the recognition permission once, then
 * starts the catalog fetch, the transfer reloads and the wallet observers. Each observer combines
 * wallet, transfer and (for the balance) bank account flows into a WalletSummaryState and maps it
 * to a WalletUiState. Click handlers log analytics and send events; pull to refresh reruns the
 * fetches in parallel, and cash-out reads the loaded balance already in state.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.TransferLimits
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.coredomain.model.formatByLocaleWithZeroMinimumFractionDigits
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RewardsAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletSummary
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletSummaryState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfersState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RewardsBankAccountRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.CanGiveRecognitionUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetRewardsCatalogUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetRewardsFeatureStateUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetWalletUseCase
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.RewardsFeatureState
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.RewardsTransfersUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCardUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.toUiStates
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.TransactionUi
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.toTransactionUiOrNull
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

/**
 * Serves as both the request limit and the minimum catalog size: a result of 4 gift cards is
 * shown, but a result of 3 becomes RewardsCatalogUiState.Error.
 */
private const val MAX_NUMBER_OF_GIFT_CARDS = 4

const val SCHEDULE_DEMO_URI =
    "https://info.vendor.example/rewards-and-recognition"

const val ADOPTION_KIT_URI =
    "https://docs.vendor.example/Adoption_Toolkits/Recognition_Rewards/content/index.html#/"
private const val REWARDS_CATALOG_ITEMS_LIMIT = 4
/**
 * Caps each wallet summary's transfer list through take, so a wallet with 5 recent transfers shows
 * its first 3.
 */
private const val RECENT_TRANSFERS_LIMIT = 3

/**
 * Implements RewardsPageContract, whose handlers the screen calls. State changes only through
 * _uiState.update, and one-shot requests go only through _uiEvent.
 */
@Suppress("TooManyFunctions")
class RewardsViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getRewardsFeatureStateUseCase: GetRewardsFeatureStateUseCase,
    private val canGiveRecognitionUseCase: CanGiveRecognitionUseCase,
    private val getWalletUseCase: GetWalletUseCase,
    private val recognitionRepository: RecognitionRepository,
    private val getRewardsCatalogUseCase: GetRewardsCatalogUseCase,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val rewardsTransfersUseCase: RewardsTransfersUseCase,
    private val rewardsBankAccountRepository: RewardsBankAccountRepository,
) : ViewModel(), UserSessionViewModel, RewardsPageContract {

    /**
     * Every section starts null, so UiState.isLoading stays true until observeData or a fetch
     * assigns at least one section.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Navigation and link requests go here rather than into uiState, so a later state emission
     * does not carry an old request with it.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Obtained once at construction. reloadTransfers on the same use case refreshes it, and
     * observeRedemptionWallet combines it with the wallet.
     */
    private val recentRedemptionTransfersState = rewardsTransfersUseCase.getWalletTransferState(WalletType.Redemption)

    /**
     * Boost counterpart of the redemption transfers flow, combined in observeBoostWallet.
     */
    private val recentBoostTransfersState = rewardsTransfersUseCase.getWalletTransferState(WalletType.Boost)

    /**
     * Written only in processBoostData, so it stays false until a Loaded boost summary arrives.
     * ViewAll events sent before that point carry false.
     */
    private var isBoostEnabled = false

    init {
        PerformanceMonitor.startAutoclosingTraces(this, Trace.RnR.Rewards)
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.screenPresentation)
        // Runs in its own coroutine and is not awaited, so observeData starts at once and its
        // observers pick up the wallets when the repository's flows emit.
        launch {
            recognitionRepository.fetchWallets()
        }
        observeData()
    }

    override fun onPullToRefresh() {
        // isPurchaseRewardsCalloutVisible is set only in the rewards-disabled branch of
        // observeData, so a disabled screen never refreshes.
        if (uiState.value.isPurchaseRewardsCalloutVisible) return

        launch {
            PerformanceMonitor.startAutoclosingTraces(this@RewardsViewModel, Trace.RnR.Rewards)

            // isRefreshing stays true until all five parallel jobs below complete, because
            // awaitAll suspends until every deferred finishes.
            _uiState.update { it.copy(isRefreshing = true) }

            // The catalog is refetched only if it was requested at startup (a non-null section),
            // and forceRefresh is true for this fetch. Transfer and bank account results come back
            // through the flows the observers already collect, not through return values.
            awaitAll(
                async { recognitionRepository.fetchWallets() },
                async { refreshBankAccounts() },
                async { if (_uiState.value.rewardsCatalog != null) fetchRewardsCatalog(forceRefresh = true) },
                async { fetchRecentRedemptionTransfers() },
                async { fetchRecentBoostTransfers() },
            )

            _uiState.update { it.copy(isRefreshing = false) }
        }
    }

    /**
     * Not part of the contract overrides. The refreshed state reaches the UI through
     * rewardsBankAccountRepository.bankAccountState, which observeRedemptionWallet combines.
     */
    fun onRefreshBankAccounts() {
        launch { refreshBankAccounts() }
    }

    override fun onBalanceViewAllClick() {
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.rewardsBalanceViewActivityButtonTapped)
        launch {
            // Sends the isBoostEnabled value read at click time.
            _uiEvent.send(UiEvent.Balance.ViewAll(isBoostEnabled = isBoostEnabled))
        }
    }

    override fun onBoostGiveRecognitionClick() {
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.availableToBoostGiveTapped)
        launch {
            _uiEvent.send(UiEvent.Boost.NavigateToGiveRecognition)
        }
    }

    override fun onBoostViewAllClick() {
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.availableToBoostViewActivityButtonTapped)
        launch {
            _uiEvent.send(UiEvent.Boost.ViewAll)
        }
    }

    override fun onViewAdoptionKitClick() {
        launch {
            _uiEvent.send(
                UiEvent.OpenUri("https://docs.vendor.example/Adoption_Toolkits/Recognition_Rewards/content/index.html#/"),
            )
        }
    }

    override fun onScheduleDemoClick() {
        launch {
            _uiEvent.send(
                UiEvent.OpenUri("https://info.vendor.example/rewards-and-recognition"),
            )
        }
    }

    override fun onAddBankAccountClick() {
        launch {
            _uiEvent.send(UiEvent.Balance.AddBankAccount)
        }
    }

    override fun onRewardOptionClick(rewardId: String) {
        // Only the exact id "cash_option_id" leads to cash out. Any other id is treated as a gift
        // card and opens its catalog detail.
        when (rewardId) {
            "cash_option_id" -> {
                trackAnalyticsActionUseCase(RewardsAnalyticsEvent.cashOptionSelected)
                navigateToCashOut()
            }
            else -> {
                trackAnalyticsActionUseCase(RewardsAnalyticsEvent.giftCardOptionSelected)
                launch {
                    _uiEvent.send(UiEvent.RewardsCatalog.Detail(rewardId))
                }
            }
        }
    }

    override fun onRewardCatalogViewAllClick() {
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.viewCatalogButtonTapped)
        launch {
            _uiEvent.send(UiEvent.RewardsCatalog.ViewAll)
        }
    }

    override fun onViewActivityClick() {
        launch {
            _uiEvent.send(UiEvent.Transactions.ViewAll(isBoostEnabled = isBoostEnabled))
        }
    }

    override fun onRedeemClick() {
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.yourRewardsBalanceRedeemButtonTapped)
        launch {
            // Reads the feature state again at click time instead of reusing the value read in
            // observeData. CatalogAndCash and Catalog open the catalog list; every other state
            // goes to cash out.
            val rewardsFeatureState = getRewardsFeatureStateUseCase()
            val hasRewardsCatalogEnabled = hasRewardsCatalogEnabled(rewardsFeatureState)
            when (hasRewardsCatalogEnabled) {
                true -> launch { _uiEvent.send(UiEvent.RewardsCatalog.ViewAll) }
                else -> navigateToCashOut()
            }
        }
    }

    override fun onGiftCardTransactionClick(giftCardOrder: GiftCardOrder) {
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.activationInstructionsButtonSelected)
        launch {
            // Only the order's externalRefId is forwarded to the activation screen.
            _uiEvent.send(UiEvent.Balance.NavigateToRewardActivation(giftCardOrder.externalRefId))
        }
    }

    /**
     * Caps the cash-out amount at the daily transfer limit.
     */
    private fun navigateToCashOut() {
        val currentState = _uiState.value.balanceUiState
        // Returns without sending anything unless the balance is Loaded, so clicks during Loading,
        // Error, Disabled or a null balance do nothing.
        val loadedState = currentState as? UiState.WalletUiState.Loaded ?: return
        val transferLimits = loadedState.transferLimits

        val postedBalanceViewModel = loadedState.postedBalance
        // coerceAtMost picks the smaller value: a posted balance of 250 with a daily limit of 100
        // sends 100, while a posted balance of 40 sends 40.
        val cappedAmount = postedBalanceViewModel.amount.coerceAtMost(transferLimits.daily)
        // copy changes only the amount, so the rest of the Money value, such as its currency,
        // comes from the posted balance.
        val balanceToCashOut = postedBalanceViewModel.copy(amount = cappedAmount)

        launch {
            _uiEvent.send(UiEvent.Balance.CashOut(balanceToCashOut, transferLimits))
        }
    }

    private fun observeData() {
        launch {
            // Both values are read once per ViewModel. Pull to refresh does not re-read them, so a
            // feature change shows only on a new instance.
            val rewardsFeatureState = getRewardsFeatureStateUseCase()
            val canGiveRecognition = canGiveRecognitionUseCase()

            // Updates the history menu availability before loading rewards data
            _uiState.update { it.copy(isHistoryEnabled = isMenuItemAvailableUseCase(Claim.RewardsTransactionHistory)) }

            if (hasRewardsCatalogEnabled(rewardsFeatureState)) {
                // A child coroutine, so the catalog request does not hold up the wallet setup
                // below.
                launch {
                    fetchRewardsCatalog()
                }
            }

            if (hasRewardsEnabled(rewardsFeatureState)) {
                // Set to Loading before the observers start, so the screen shows a placeholder
                // rather than nothing while the first combined emission is pending.
                _uiState.update { it.copy(balanceUiState = UiState.WalletUiState.Loading) }
                launch {
                    fetchRecentRedemptionTransfers()
                }
                observeRedemptionWallet()
                // Without recognition permission the boost section is never observed and
                // boostUiState stays null.
                if (canGiveRecognition) {
                    _uiState.update { it.copy(boostUiState = UiState.WalletUiState.Loading) }
                    launch {
                        fetchRecentBoostTransfers()
                    }
                    observeBoostWallet()
                }
            } else {
                // Builds a zero amount in the currency of the device's default locale. Both
                // disabled wallets show this same formatted text.
                val formattedAmount = Money(amount = BigDecimal.ZERO, currency = Currency.getInstance(Locale.getDefault()))
                    .formatByLocaleWithZeroMinimumFractionDigits()
                // Also turns on the purchase callout, which makes onPullToRefresh return early
                // from then on.
                _uiState.update {
                    it.copy(
                        balanceUiState = UiState.WalletUiState.Disabled(
                            balanceFormatted = formattedAmount,
                        ),
                        boostUiState = if (canGiveRecognition) UiState.WalletUiState.Disabled(
                            balanceFormatted = formattedAmount,
                        ) else null,
                        isPurchaseRewardsCalloutVisible = true,
                    )
                }
            }
        }
    }

    private fun observeRedemptionWallet() {
        launch {
            val walletFlow = getWalletUseCase(walletType = WalletType.Redemption)
            // combine emits only after all three flows have emitted once, then again whenever any
            // of them changes. collectLatest cancels unfinished processing when a newer
            // combination arrives.
            combine(
                walletFlow,
                rewardsBankAccountRepository.bankAccountState,
                recentRedemptionTransfersState,
            ) { redemptionWalletState, bankAccountState, recentTransfersState ->
                val walletSummaryState = mapToWalletSummaryState(redemptionWalletState, recentTransfersState)
                // Paired because processRedemptionData needs the bank account state alongside the
                // summary.
                walletSummaryState to bankAccountState
            }.collectLatest { (walletSummaryState, bankAccountState) ->
                processRedemptionData(walletSummaryState, bankAccountState)
            }
        }
    }

    private fun observeBoostWallet() {
        launch {
            val walletFlow = getWalletUseCase(walletType = WalletType.Boost)
            // The boost side has no bank account input; only the wallet and its recent transfers
            // are combined.
            walletFlow.combine(
                recentBoostTransfersState,
            ) { boostWalletState, recentTransfersState ->
                mapToWalletSummaryState(boostWalletState, recentTransfersState)
            }.collectLatest { walletSummaryState ->
                processBoostData(walletSummaryState = walletSummaryState)
            }
        }
    }

    private suspend fun fetchRewardsCatalog(forceRefresh: Boolean = false) {
        // Set to Loading first, so isBalanceActionButtonEnabled treats the catalog as present
        // while the request is in flight.
        _uiState.update { it.copy(rewardsCatalog = UiState.RewardsCatalogUiState.Loading) }

        getRewardsCatalogUseCase(limit = MAX_NUMBER_OF_GIFT_CARDS, forceRefresh = forceRefresh)
            .onSuccess { rewardsCatalog ->
                _uiState.update {
                    it.copy(
                        // Fewer gift cards than requested are shown as an error
                        rewardsCatalog =  when (rewardsCatalog.size < MAX_NUMBER_OF_GIFT_CARDS) {
                            true -> UiState.RewardsCatalogUiState.Error()
                            else -> UiState.RewardsCatalogUiState.Loaded(giftCards = rewardsCatalog.toUiStates())
                        },
                    )
                }
            }.onFailure {
                // Any failure maps to Error with the default generic message; the cause is not
                // kept.
                _uiState.update { it.copy(rewardsCatalog = UiState.RewardsCatalogUiState.Error()) }
            }
    }

    private suspend fun fetchRecentRedemptionTransfers() {
        // Returns nothing here; the outcome appears through recentRedemptionTransfersState.
        rewardsTransfersUseCase.reloadTransfers(walletType = WalletType.Redemption)
    }

    private suspend fun fetchRecentBoostTransfers() {
        // Returns nothing here; the outcome appears through recentBoostTransfersState.
        rewardsTransfersUseCase.reloadTransfers(walletType = WalletType.Boost)
    }

    /**
     * Suspends because each Loaded summary calls canGiveRecognitionUseCase again. A null result
     * removes the boost section from the screen.
     */
    private suspend fun processBoostData(walletSummaryState: WalletSummaryState) {
        val boostUiState: UiState.WalletUiState? = when (walletSummaryState) {
            is WalletSummaryState.Error -> UiState.WalletUiState.Error()
            WalletSummaryState.Loading -> UiState.WalletUiState.Loading
            is WalletSummaryState.Loaded -> walletSummaryState.walletSummary.let { walletSummary ->
                isBoostEnabled = canGiveRecognitionUseCase()
                        && walletSummary.wallet.isAccountInUse
                if (isBoostEnabled) {
                    mapLoadedState(walletSummary = walletSummary)
                } else {
                    null
                }
            }
        }

        _uiState.update { it.copy(boostUiState = boostUiState) }
    }

    /**
     * The bank account state wins: Error or Loading overwrites the balance whatever the wallet
     * holds, and the wallet summary is used only once the bank account state is Loaded.
     */
    private fun processRedemptionData(walletSummaryState: WalletSummaryState, bankAccountState: BankAccountState) {
        when (bankAccountState) {
            is BankAccountState.Error -> _uiState.update { it.copy(balanceUiState = UiState.WalletUiState.Error()) }
            BankAccountState.Loading -> _uiState.update { it.copy(balanceUiState = UiState.WalletUiState.Loading) }
            is BankAccountState.Loaded -> bankAccountState.callout.let { bankAccountCallout ->
                val balanceUiState = when (walletSummaryState) {
                    is WalletSummaryState.Error -> UiState.WalletUiState.Error()
                    // With bank accounts Loaded, the wallet summary decides between Error, Loading
                    // and Loaded, and the callout is attached only in the Loaded case.
                    WalletSummaryState.Loading -> UiState.WalletUiState.Loading
                    is WalletSummaryState.Loaded -> walletSummaryState.walletSummary.let { walletSummary ->
                        mapLoadedState(
                            walletSummary = walletSummary,
                            bankAccountCallout = bankAccountCallout,
                        )
                    }
                }
                _uiState.update { it.copy(balanceUiState = balanceUiState) }
            }
        }
    }

    /**
     * The callout defaults to null for the boost wallet. Transfers that toTransactionUiOrNull maps
     * to null are dropped, so up to 3 summary transfers can become fewer rows.
     */
    private fun mapLoadedState(
        walletSummary: WalletSummary,
        bankAccountCallout: BankAccountCallout? = null,
    ): UiState.WalletUiState.Loaded =
        UiState.WalletUiState.Loaded(
            postedBalance = walletSummary.wallet.combinedBalance,
            bankAccountCallout = bankAccountCallout,
            transferLimits = walletSummary.wallet.transferLimits,
            transfers = walletSummary.transfers.mapNotNull { transfer ->
                transfer.toTransactionUiOrNull(
                    walletType = walletSummary.wallet.walletType,
                    isDateVisible = true,
                )
            },
            showPendingTransactionTag = walletSummary.wallet.hasPendingTransaction,
        )

    private suspend fun refreshBankAccounts() {
        rewardsBankAccountRepository.refreshBankAccountState()
    }

    /**
     * Merges wallet and transfer states: wallet Loaded with transfers Loaded keeps the first 3
     * transfers, and wallet Loaded with transfers None gives an empty list. Otherwise either flow
     * still Loading yields Loading, and anything else is Error. For example, wallet Error with
     * transfers Loading gives Loading, and wallet Loaded with transfers Error gives Error.
     */
    private fun mapToWalletSummaryState(
        walletState: WalletState,
        recentTransfersState: WalletTransfersState,
    ): WalletSummaryState {
        return when {
            walletState is WalletState.Loaded && recentTransfersState is WalletTransfersState.Loaded -> WalletSummaryState.Loaded(
                walletSummary = WalletSummary(
                    wallet = walletState.wallet,
                    transfers = recentTransfersState.transfers.take(RECENT_TRANSFERS_LIMIT),
                ),
            )
            walletState is WalletState.Loaded && recentTransfersState is WalletTransfersState.None -> WalletSummaryState.Loaded(
                walletSummary = WalletSummary(
                    wallet = walletState.wallet,
                    transfers = emptyList(),
                ),
            )
            walletState !is WalletState.Loading && recentTransfersState !is WalletTransfersState.Loading -> WalletSummaryState.Error()
            else -> WalletSummaryState.Loading
        }
    }

    /**
     * The when has no else branch, so each RewardsFeatureState value must be mapped here. Every
     * state that enables the catalog also enables rewards below.
     */
    private fun hasRewardsCatalogEnabled(rewardsFeatureState: RewardsFeatureState): Boolean {
        return when (rewardsFeatureState) {
            RewardsFeatureState.CatalogAndCash -> true
            RewardsFeatureState.Catalog -> true
            RewardsFeatureState.Cash -> false
            RewardsFeatureState.Disabled -> false
            RewardsFeatureState.Hidden -> false
        }
    }

    /**
     * Only Disabled and Hidden turn rewards off; Cash alone still loads the balance wallet.
     */
    private fun hasRewardsEnabled(rewardsFeatureState: RewardsFeatureState): Boolean {
        return when (rewardsFeatureState) {
            RewardsFeatureState.CatalogAndCash -> true
            RewardsFeatureState.Catalog -> true
            RewardsFeatureState.Cash -> true
            RewardsFeatureState.Disabled -> false
            RewardsFeatureState.Hidden -> false
        }
    }

    data class UiState(
        val balanceUiState: WalletUiState? = null,
        val boostUiState: WalletUiState? = null,
        val rewardsCatalog: RewardsCatalogUiState? = null,
        val isRefreshing: Boolean = false,
        val isHistoryEnabled: Boolean = false,
        val isPurchaseRewardsCalloutVisible: Boolean = false,
    ) {
        /**
         * Computed once when each instance is built; update and copy create a new instance, so the
         * value follows the current sections.
         */
        val isLoading = this.balanceUiState == null
                && this.boostUiState == null
                && this.rewardsCatalog == null

        /**
         * Any non-null catalog, even Loading or Error, enables the button. Otherwise a present
         * balance without a positive Loaded amount disables it. In the remaining cases the button
         * is enabled unless the loaded balance has a bank account callout. Examples: Loaded 50
         * without a callout gives true, Loaded 50 with a callout gives false, Loaded 0 gives
         * false, and a null balance with a null catalog gives true.
         */
        val isBalanceActionButtonEnabled: Boolean
            get() = when {
                this.rewardsCatalog.isNotNull() -> true
                this.balanceUiState != null && !this.balanceUiState.getHasPositiveAmount() -> false
                else -> this.balanceUiState?.getAsLoadedOrNull()?.bankAccountCallout.isNotNull().not()
            }

        /**
         * Enabled only for a Loaded boost wallet with an amount above zero; a null boost state
         * gives false.
         */
        val isBoostActionButtonEnabled: Boolean
            get() = this.boostUiState?.getHasPositiveAmount() ?: false

        private fun WalletUiState.getAsLoadedOrNull() = this as? WalletUiState.Loaded

        /**
         * Loading, Error and Disabled states count as having no positive amount, because they are
         * not Loaded.
         */
        private fun WalletUiState.getHasPositiveAmount(): Boolean {
            val amount = this.getAsLoadedOrNull()?.postedBalance?.amount
            return amount.isNotNull() && amount > BigDecimal.ZERO
        }

        /**
         * Catalog section states: Loaded carries the gift cards to show, and Error uses the
         * generic common error text unless another message is given.
         */
        sealed interface RewardsCatalogUiState {
            data class Loaded(val giftCards: List<GiftCardUiState>) : RewardsCatalogUiState
            data class Error(val errorMessage: UiText = UiText.StringResource(R.string.rnr_common_error)) : RewardsCatalogUiState
            data object Loading : RewardsCatalogUiState
        }

        /**
         * Wallet section states shared by the balance and boost sections. Disabled carries only
         * preformatted text, while Loaded keeps the Money value that cash-out caps.
         */
        sealed interface WalletUiState {
            data class Loaded(
                val postedBalance: Money,
                val bankAccountCallout: BankAccountCallout? = null,
                val transferLimits: TransferLimits,
                val transfers: List<TransactionUi>,
                val showPendingTransactionTag: Boolean,
            ) : WalletUiState {
                /**
                 * Formatted once when the state is built, with minimumFractionDigits set to 0, so
                 * the text is fixed for each instance.
                 */
                val postedBalanceFormatted = UiText.DynamicString(
                    postedBalance.formatByLocale(
                        decimalFormat = {
                            it.minimumFractionDigits = 0
                        },
                    ),
                )
            }
            data class Error(val errorMessage: UiText = UiText.StringResource(R.string.rnr_common_error)) : WalletUiState
            data class Disabled(
                val balanceFormatted: String,
            ) : WalletUiState
            data object Loading : WalletUiState
        }
    }

    /**
     * One-shot requests grouped by the screen section that raises them; OpenUri sends its address
     * as a plain string.
     */
    sealed interface UiEvent : PctyUiEvent {
        sealed interface RewardsCatalog : UiEvent {
            data class Detail(val rewardId: String) : RewardsCatalog
            data object ViewAll : RewardsCatalog
        }

        sealed interface Balance : UiEvent {
            /**
             * Carries the balance already capped at the daily limit, together with the limits used
             * for that cap.
             */
            data class CashOut(
                val balance: Money,
                val transferLimits: TransferLimits,
            ) : Balance

            data object AddBankAccount : Balance

            data class NavigateToRewardActivation(val externalRefId: String) : Balance

            /**
             * Like Transactions.ViewAll, it carries the boost flag from the moment of the click so
             * the next screen can decide whether to include boost activity.
             */
            data class ViewAll(val isBoostEnabled: Boolean) : Balance
        }

        sealed interface Boost : UiEvent {
            data object ViewAll : Boost
            data object NavigateToGiveRecognition : Boost
        }

        sealed interface Transactions : UiEvent {
            data class ViewAll(val isBoostEnabled: Boolean) : Transactions
        }

        data class OpenUri(val uri: String) : UiEvent
    }
}

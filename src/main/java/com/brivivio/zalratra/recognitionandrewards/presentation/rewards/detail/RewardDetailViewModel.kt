/*
 * Runs a reward detail screen in three phases: loading, a detail step where the user picks or
 * types an amount against their redemption wallet balance, and a confirm step that places a gift
 * card order. All screen state lives in one MutableStateFlow. loadData fills it with a Detail
 * built from the fetched gift card, and setupWallet's combined flow rewrites that Detail whenever
 * the Detail, the wallet or the bank account state changes, adding balance, callout and picker
 * limits. Moving to Confirm pushes the current Detail onto a stack, so onBack can restore it and
 * the order call can read its amount. Navigation and success go out through a one-shot event
 * channel, while analytics are sent from the handlers and from a collector that reports each
 * change of state class.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredata.model.message
import com.brivivio.zalratra.coredata.remote.error.ServerErrorResult
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocaleWithZeroMinimumFractionDigits
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.toColor
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardDetail
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RewardsAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import com.brivivio.zalratra.recognitionandrewards.domain.repository.GiftCardRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RewardsBankAccountRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetWalletUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.formatPriceRange
import java.math.BigDecimal
import java.util.Stack
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Receives the reward id and its data sources through the constructor. The init block starts two
 * long-lived collectors and the first fetch.
 */
class RewardDetailViewModel(
    private val rewardId: String,
    private val getWalletUseCase: GetWalletUseCase,
    private val rewardsBankAccountRepository: RewardsBankAccountRepository,
    private val giftCardRepository: GiftCardRepository,
    private val recognitionRepository: RecognitionRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModelWithParameters<String>(), RewardDetailScreenContract, UserSessionViewModel {

    /**
     * Loading and Error carry no data. The Content subclasses also carry the state of the primary
     * button.
     */
    sealed class UiState {

        sealed class Content : UiState() {

            /**
             * Detail computes its button from balance and callout. Confirm takes the button as a
             * constructor value, so it can be copied with processing = true while an order is in
             * flight.
             */
            abstract val action: ActionUiState

            data class ActionUiState(
                val label: UiText,
                val enabled: Boolean = true,
                val processing: Boolean = false
            )
        }

        /**
         * Only Confirm overrides this to true.
         */
        open val canNavigateBack: Boolean = false

        data object Loading : UiState()

        data object Error : UiState()

        /**
         * mapToUi builds this with balance Loading and no callout, and setupWallet fills both in
         * later. The derived properties below are computed at construction, so every copy
         * recomputes them from the new balance, amount and callout.
         */
        data class Detail(
            val id: String,
            val name: String,
            val description: String,
            val disclaimer: String,
            val imageBackgroundColor: Color,
            val imageUrl: String,
            val priceRange: PriceRange,
            val balance: Balance = Balance.Loading,
            val amount: Amount,
            val bankAccountCallout: BankAccountCallout? = null
        ) : Content() {

            /**
             * Either bound may be null when the gift card has no limit on that side.
             */
            data class PriceRange(val min: BigDecimal?, val max: BigDecimal?) {

                val formattedRange: String? = formatPriceRange(min, max)

                /**
                 * Both ends are inclusive: a range of 10 to 100 contains 10 and 100 but not 101.
                 */
                fun contains(other: BigDecimal): Boolean {
                    return other >= min!! && other <= max!!
                }
            }

            /**
             * translate chooses the variant: Empty for a zero balance, Insufficient below the
             * range minimum, and Sufficient otherwise. The balance stays Loading until the wallet
             * arrives.
             */
            sealed class Balance {

                data object Loading : Balance()
                data object Empty : Balance()
                data class Insufficient(val value: Money) : Balance()
                data class Sufficient(val value: Money) : Balance()
            }

            /**
             * The amount is either a free custom value or a choice from fixed values.
             * vendorRewardId is the id the order is created with.
             */
            sealed class Amount {

                abstract val vendorRewardId: String?

                abstract val error: UiText?

                data class CustomValue(
                    val value: Long? = null,
                    override val vendorRewardId: String,
                    override val error: UiText? = null
                ) : Amount()

                /**
                 * vendorRewardId follows the selection, so it is null until onPriceClick sets an
                 * id.
                 */
                data class Picker(
                    val selectedId: String? = null,
                    val values: List<PickerValue>,
                    override val error: UiText? = null
                ) : Amount() {

                    override val vendorRewardId: String?
                        get() = selectedId

                    data class PickerValue(
                        val id: String,
                        val value: Money,
                        val enabled: Boolean = true
                    ) {

                        /**
                         * Formatted once, when the value is created.
                         */
                        val formattedValue: String = value.formatByLocaleWithZeroMinimumFractionDigits()
                    }
                }
            }

            /**
             * Next is enabled only with a Sufficient balance and no bank account callout. Because
             * a new Detail starts with a Loading balance, the button shows progress until the
             * wallet state arrives.
             */
            override val action = ActionUiState(
                label = UiText.StringResource(CorePresentationR.string.next),
                enabled = (balance is Balance.Sufficient && bankAccountCallout == null),
                processing = (balance is Balance.Loading)
            )

            /**
             * This is the balance minus the amount, both converted to BigDecimal. For example, a
             * balance of 50 and an amount of 20 give the formatted text for 30. mapToConfirm
             * reuses this string.
             */
            val remainingBalanceFormatted = (balance.toBigDecimal() - amount.toBigDecimal()).toMoneyFormat()

            /**
             * With a Sufficient balance the text reads as remaining once the amount is filled and
             * as available before that. Insufficient always uses the available text.
             */
            val remainingBalanceMessage = when (balance) {
                is Balance.Loading -> null
                is Balance.Empty -> UiText.StringResource(R.string.rnr_reward_detail_balance_none)
                is Balance.Insufficient -> UiText.StringResource(
                    R.string.rnr_reward_detail_balance_available,
                    remainingBalanceFormatted
                )

                is Balance.Sufficient -> UiText.StringResource(
                    if (amount.isFilled()) {
                        R.string.rnr_reward_detail_balance_remaining
                    } else {
                        R.string.rnr_reward_detail_balance_available
                    },
                    remainingBalanceFormatted
                )
            }

            /**
             * Uses the same rule as action.enabled, so the input and the Next button lock
             * together.
             */
            val inputEnabled = (balance is Balance.Sufficient && bankAccountCallout == null)

            /**
             * Bank account callouts take priority over balance hints. An Empty balance together
             * with an AddBankAccount callout shows the add-bank-account hint.
             */
            val inputHintMessage = when {
                bankAccountCallout == BankAccountCallout.AddBankAccount -> UiText.StringResource(
                    R.string.rnr_reward_detail_hint_add_bank_account
                )

                bankAccountCallout == BankAccountCallout.WaitForPaycheck -> UiText.StringResource(
                    R.string.rnr_reward_detail_hint_wait_for_paycheck
                )

                balance is Balance.Empty -> UiText.StringResource(R.string.rnr_reward_detail_hint_empty_balance)
                balance is Balance.Insufficient -> UiText.StringResource(R.string.rnr_reward_detail_hint_insufficient_balance)
                else -> UiText.StringResource(R.string.rnr_reward_detail_hint_enter_amount)
            }
        }

        /**
         * mapToConfirm builds this with preformatted strings and an unchecked disclaimer. Pressing
         * redeem before checking the box therefore shows the disclaimer error.
         */
        data class Confirm(
            val id: String,
            val name: String,
            val imageBackgroundColor: Color,
            val imageUrl: String,
            val pickedAmount: String,
            val balanceRemaining: String,
            val purchaseDisclaimerChecked: Boolean = false,
            val error: UiText? = null,
            override val action: ActionUiState = ActionUiState(
                label = UiText.StringResource(R.string.rnr_reward_detail_confirm_cta),
                enabled = true,
                processing = false
            )
        ) : Content() {

            /**
             * onBack returns from here to the Detail saved on stateStack.
             */
            override val canNavigateBack: Boolean = true
        }
    }

    /**
     * One-shot events for the screen, sent through _uiEvent and read through uiEvent.
     */
    sealed interface UiEvent : PctyUiEvent {

        /**
         * Carries the external reference id returned by createOrder.
         */
        data class Success(val externalRefId: String) : UiEvent

        data object NavigateToAddBankAccount : UiEvent

        data object NavigateUp : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()

    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Holds the Detail states pushed on the way to Confirm. onBack pops from it, and the order
     * path peeks at it for the amount and the vendor id.
     */
    private val stateStack = Stack<UiState.Content>()

    /**
     * Starts the wallet combiner, fetches the gift card detail, then starts screen-presentation
     * tracking.
     */
    init {
        setupWallet()
        loadData()
        trackScreenPresentation()
    }

    /**
     * Shows Loading first, then refetches with forceRefresh. A forced refresh also triggers a
     * wallet refetch inside loadData.
     */
    override fun onReload() {
        _uiState.update { UiState.Loading }
        loadData(forceRefresh = true)
    }

    /**
     * Handles the primary button. In Confirm it places the order, in Detail it validates the
     * amount and moves to Confirm, and in Loading or Error it does nothing.
     */
    override fun onContentAction() {

        when (val uiState = _uiState.value) {
            is UiState.Confirm -> {
                trackAnalyticsActionUseCase(RewardsAnalyticsEvent.ReviewAndRedeem.redeemButtonPressed)

                // The order is placed only after the disclaimer is checked.
                if (uiState.purchaseDisclaimerChecked) {
                    // Marks the button as processing and clears the old error before the request
                    // starts. While processing is set, onDisclaimerCheckedChange ignores toggles.
                    _uiState.update {
                        uiState.copy(
                            action = uiState.action.copy(processing = true),
                            error = null
                        )
                    }

                    // The cast holds because onContentAction pushes onto stateStack only from the
                    // Detail branch.
                    val detail = (stateStack.peek() as UiState.Detail)

                    launch {
                        giftCardRepository.createOrder(
                            amount = detail.amount.toBigDecimal(),
                            vendorId = detail.amount.vendorRewardId.orEmpty()
                        ).onSuccess { externalRefId ->
                            recognitionRepository.setRedeemTransactionFlag()
                            // After a successful order, sets the redeem flag and refetches wallets
                            // before sending Success.
                            recognitionRepository.fetchWallets()
                            // The event is sent from its own coroutine.
                            launch { _uiEvent.send(UiEvent.Success(externalRefId)) }
                        }.onFailure { throwable ->
                            _uiState.value = uiState.copy(
                                error = (throwable as? ServerErrorResult)?.localizedErrors?.firstOrNull()?.message?.let { message ->
                                    if (message.isNotBlank()) {
                                        // Uses the server's first localized message when it is
                                        // non-blank. A blank message, no message or an error that
                                        // is not a ServerErrorResult falls back to
                                        // rnr_common_error. The copy is made from the Confirm
                                        // captured before processing was set, so the button
                                        // returns to idle and the disclaimer stays checked.
                                        UiText.DynamicString(message)
                                    } else {
                                        null
                                    }
                                } ?: UiText.StringResource(
                                    R.string.rnr_common_error
                                )
                            )
                        }
                    }
                } else {
                    // Tracks the missing acknowledgement and shows the disclaimer error. The state
                    // stays Confirm.
                    trackAnalyticsActionUseCase(RewardsAnalyticsEvent.ReviewAndRedeem.errorMessagePleaseReadAndAcknowledgeTheStatementBeforeRedeeming)

                    _uiState.update {
                        uiState.copy(error = UiText.StringResource(R.string.rnr_reward_detail_confirm_purchase_disclaimer_error))
                    }
                }
            }

            is UiState.Detail -> {
                // Records which kind of amount the user is advancing with.
                when (uiState.amount) {
                    is UiState.Detail.Amount.CustomValue -> {
                        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.RewardsDetails.nextButtonSelectedForRange)
                    }

                    is UiState.Detail.Amount.Picker -> {
                        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.RewardsDetails.nextButtonSelectedForFixedAmount)
                    }
                }

                // A range error or an over-balance error already shown blocks advancing until the
                // user changes the amount.
                if (uiState.amount.error != null) {
                    return
                }

                // An unfilled amount, such as a picker with no selection, gets the range error
                // instead of moving on.
                if (!uiState.amount.isFilled()) {
                    trackAnalyticsActionUseCase(RewardsAnalyticsEvent.RewardsDetails.errorMessageEnterAnAmountBetweenNumberNumberShown)

                    _uiState.value = uiState.copy(
                        amount = when (uiState.amount) {
                            is UiState.Detail.Amount.CustomValue -> uiState.amount.copy(error = uiState.priceRange.toRangeError())
                            is UiState.Detail.Amount.Picker -> uiState.amount.copy(error = uiState.priceRange.toRangeError())
                        }
                    )

                    return
                }

                // Pushes before switching, so onBack restores this exact Detail, including the
                // typed or selected amount.
                stateStack.push(uiState)

                _uiState.value = uiState.mapToConfirm()
            }

            else -> Unit
        }
    }

    /**
     * Only emits the navigation event. Any bank account change reaches this screen through the
     * bankAccountState flow in setupWallet.
     */
    override fun onAddBankAccountButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateToAddBankAccount) }
    }

    /**
     * Goes back from Confirm to the stacked Detail. With an empty stack it leaves the screen.
     */
    override fun onBack() {
        if (stateStack.isNotEmpty()) {
            _uiState.value = stateStack.pop()
        } else {
            launch { _uiEvent.send(UiEvent.NavigateUp) }
        }
    }

    /**
     * Always leaves the screen, whatever is on stateStack.
     */
    override fun onClose() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    /**
     * Only a Detail with a CustomValue amount reacts. Picker amounts and every other state pass
     * through unchanged.
     */
    override fun onPriceValueChange(value: String) {
        _uiState.update { uiState ->
            when (uiState) {
                is UiState.Detail -> {
                    when (uiState.amount) {
                        is UiState.Detail.Amount.CustomValue -> {
                            // Blank input clears the value. Input that is not a whole number keeps
                            // the previous value: with 12 stored, "12a" or "12.5" still leaves 12.
                            val newAmount = if (value.isBlank()) {
                                null
                            } else {
                                value.toLongOrNull() ?: uiState.amount.value
                            }
                            val newAmountBigDecimal = newAmount?.let { BigDecimal(it) }
                            val balance = uiState.balance.toBigDecimal()
                            // The range is checked before the balance. With a range of 10 to 100
                            // and a balance of 40, typing 5 gives the range error, 60 gives the
                            // over-balance error for a difference of 20, and 30 gives no error.
                            val error = if (newAmountBigDecimal != null && !uiState.priceRange.contains(newAmountBigDecimal)) {
                                uiState.priceRange.toRangeError()
                            } else if (newAmountBigDecimal != null && newAmountBigDecimal > balance) {
                                trackAnalyticsActionUseCase(RewardsAnalyticsEvent.RewardsDetails.errorMessageNumberOverBalance)

                                val difference = newAmountBigDecimal.subtract(balance)
                                difference.toOverError()
                            } else {
                                null
                            }
                            uiState.copy(amount = uiState.amount.copy(value = newAmount, error = error))
                        }

                        is UiState.Detail.Amount.Picker -> uiState
                    }
                }

                is UiState.Confirm -> uiState
                else -> uiState
            }
        }
    }

    /**
     * Tracking happens in every state, but only a Picker amount stores the id. A new pick clears
     * any earlier range error.
     */
    override fun onPriceClick(id: String?) {
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.RewardsDetailsFixed.selectAmountButtons)

        _uiState.update { uiState ->
            when (uiState) {
                is UiState.Detail -> {
                    when (uiState.amount) {
                        is UiState.Detail.Amount.CustomValue -> uiState
                        is UiState.Detail.Amount.Picker -> uiState.copy(
                            amount = uiState.amount.copy(
                                selectedId = id,
                                error = null
                            )
                        )
                    }
                }

                is UiState.Confirm -> uiState
                else -> uiState
            }
        }
    }

    /**
     * The accept or reject event is tracked even when the state does not change.
     */
    override fun onDisclaimerCheckedChange(checked: Boolean) {
        if (checked) {
            trackAnalyticsActionUseCase(RewardsAnalyticsEvent.ReviewAndRedeem.acceptDisclaimerButtonPressed)
        } else {
            trackAnalyticsActionUseCase(RewardsAnalyticsEvent.ReviewAndRedeem.rejectDisclaimerButtonPressed)
        }

        _uiState.update { uiState ->
            when (uiState) {
                is UiState.Detail -> uiState
                is UiState.Confirm -> {
                    // Toggles are ignored while an order request is in flight.
                    if (uiState.action.processing) {
                        uiState
                    } else {
                        uiState.copy(
                            purchaseDisclaimerChecked = checked,
                            error = null
                        )
                    }
                }

                else -> uiState
            }
        }
    }

    /**
     * A successful fetch replaces the whole state with a fresh Detail, which has a Loading
     * balance, no amount and no callout. A failed fetch shows Error.
     */
    private fun loadData(forceRefresh: Boolean = false) {
        if (forceRefresh) {
            recognitionRepository.fetchWalletsAsynchronous()
        }
        launch {
            giftCardRepository.fetchDetail(rewardId, forceRefresh).fold(
                onSuccess = { giftCardDetail -> _uiState.value = giftCardDetail.mapToUi() },
                onFailure = { _uiState.value = UiState.Error }
            )
        }
    }

    /**
     * combine emits only after all three sources have emitted, then again whenever any of them
     * changes. This includes each Detail the collector writes back into _uiState. The bank account
     * state decides first, then the wallet state, and only when both are Loaded is the full Detail
     * built.
     */
    private fun setupWallet() {
        combine(
            _uiState.filterIsInstance<UiState.Detail>(),
            getWalletUseCase.invoke(WalletType.Redemption),
            rewardsBankAccountRepository.bankAccountState
        ) { detailUiState, walletState, bankAccountState ->
            when (bankAccountState) {
                is BankAccountState.Loaded -> {
                    // A null callout means no bank account action is needed, which leaves the
                    // input enabled.
                    val callout = bankAccountState.callout

                    when (walletState) {
                        is WalletState.Loaded -> {
                            val walletBalance = walletState.wallet.combinedBalance
                            // A custom value only receives the balance. A picker also has its
                            // values limited or disabled.
                            val amount = if (detailUiState.amount !is UiState.Detail.Amount.Picker) {
                                detailUiState.copy(balance = walletBalance.translate(detailUiState))
                            } else {
                                // With no callout, picker values are limited to a range from the
                                // price minimum (or zero) to the smaller of the price maximum and
                                // the wallet balance. For example, a maximum of 100 with a balance
                                // of 40 gives 40, and a missing maximum uses the balance.
                                val clearAmount = if (callout == null) {
                                    detailUiState.amount.adjustToRange(
                                        min = detailUiState.priceRange.min ?: BigDecimal.ZERO,
                                        max = detailUiState.priceRange.max
                                            ?.coerceAtMost(walletBalance.amount) ?: walletBalance.amount
                                    )
                                } else {
                                    // With a callout, every picker value is disabled.
                                    detailUiState.amount.copy(
                                        values = detailUiState.amount.values.map { value ->
                                            value.copy(
                                                enabled = false
                                            )
                                        }
                                    )
                                }
                                detailUiState.copy(
                                    balance = walletBalance.translate(detailUiState),
                                    amount = clearAmount
                                )
                            }.copy(
                                bankAccountCallout = callout
                            )
                            amount
                        }

                        is WalletState.Error -> UiState.Error
                        else -> detailUiState.copy(balance = UiState.Detail.Balance.Loading)
                    }
                }

                is BankAccountState.Error -> {
                    // A bank account error replaces the screen with Error, whatever the wallet
                    // state is.
                    UiState.Error
                }

                else -> {
                    // Any bank account state other than Loaded or Error shows Loading.
                    UiState.Loading
                }
            }
        }.onEach { detailUiState ->
            when (detailUiState) {
                is UiState.Loading,
                is UiState.Error -> _uiState.update { detailUiState }

                else -> _uiState.value = detailUiState
            }
        }.launchIn(viewModelScope)
    }

    /**
     * A zero balance is Empty. A balance below the price minimum (zero when the minimum is null)
     * is Insufficient. For example, with a minimum of 25, a balance of 10 is Insufficient and a
     * balance of 25 is Sufficient.
     */
    private fun Money.translate(detail: UiState.Detail): UiState.Detail.Balance {
        return when {
            this.amount.signum() == 0 -> UiState.Detail.Balance.Empty
            this.amount < (detail.priceRange.min ?: BigDecimal.ZERO) -> UiState.Detail.Balance.Insufficient(this)
            else -> UiState.Detail.Balance.Sufficient(this)
        }
    }

    /**
     * Analytics only; the amount itself arrives through onPriceValueChange.
     */
    override fun onLessButtonClick() {
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.RewardsDetails.lessButtonSelected)
    }

    override fun onMoreButtonClick() {
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.RewardsDetails.moreButtonSelected)
    }

    /**
     * Analytics only; the state does not change.
     */
    override fun onPriceFieldFocused() {
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.RewardsDetails.enterAmounts)
    }

    private fun trackScreenPresentation() {
        // Tracks only when the state class changes, so typing or wallet updates inside Detail send
        // nothing. Detail to Confirm and back to Detail sends three presentation events.
        uiState.distinctUntilChangedBy {
            it::class.java
        }.onEach { uiState ->
            when (uiState) {
                is UiState.Detail -> {
                    trackAnalyticsActionUseCase(RewardsAnalyticsEvent.RewardsDetails.screenPresentation)
                }

                is UiState.Confirm -> {
                    trackAnalyticsActionUseCase(RewardsAnalyticsEvent.ReviewAndRedeem.screenPresentation)
                }

                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    /**
     * A missing hex color gives a transparent image background. allowCustomValue chooses a free
     * amount over the picker, and the picker starts with no selection and every value enabled.
     */
    private fun GiftCardDetail.mapToUi(): UiState.Detail = UiState.Detail(
        id = id,
        name = name,
        description = description,
        disclaimer = disclaimer,
        imageBackgroundColor = imageBackgroundHex?.toColor() ?: Color.Transparent,
        imageUrl = imageUrl,
        priceRange = UiState.Detail.PriceRange(min, max),
        amount = if (allowCustomValue) {
            UiState.Detail.Amount.CustomValue(
                vendorRewardId = vendorRewardId
            )
        } else {
            UiState.Detail.Amount.Picker(
                values = pickerValues.map {
                    UiState.Detail.Amount.Picker.PickerValue(
                        id = it.id,
                        value = it.value
                    )
                }
            )
        }
    )

    /**
     * Copies preformatted strings, so later changes to the stacked Detail do not reach an existing
     * Confirm.
     */
    private fun UiState.Detail.mapToConfirm(): UiState.Confirm = UiState.Confirm(
        id = id,
        name = name,
        imageBackgroundColor = imageBackgroundColor,
        imageUrl = imageUrl,
        pickedAmount = amount.toBigDecimal().toMoneyFormat(),
        balanceRemaining = remainingBalanceFormatted
    )
}

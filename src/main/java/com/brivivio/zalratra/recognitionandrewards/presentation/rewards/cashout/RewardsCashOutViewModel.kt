/*
 * Runs the rewards cash-out screen: it seeds one UiState from the navigation arguments (balance
 * and transfer limits), keeps the chosen amount and bank account in it, and submits the redemption
 * through RecognitionRepository. Bank account data comes from a repository flow collected for the
 * ViewModel's lifetime, and the preferred account is persisted through the same repository.
 * One-shot navigation is sent through a UiEvent channel, separate from the state flow. The init
 * block must create _uiState before the bank account collection starts, because every emission
 * writes into it.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocaleWithZeroMinimumFractionDigits
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsCashOutNavArgs
import com.brivivio.zalratra.corepresentation.utils.AmountFormatter
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R as RnrR
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RewardsAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountState
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RewardsBankAccountRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout.RewardsCashOutViewModel.UiState.RedeemProcess
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.model.BankAccountUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.model.toUiState
import java.math.BigDecimal
import java.util.Currency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class RewardsCashOutViewModel(
    navArgs: RewardsCashOutNavArgs,
    private val recognitionRepository: RecognitionRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val rewardsBankAccountRepository: RewardsBankAccountRepository,
) : ViewModelWithParameters<RewardsCashOutNavArgs>(),
    UserSessionViewModel,
    RewardsCashOutScreenContract {

    /**
     * All Money built here uses the balance's currency, including typed amounts, so comparisons
     * against the limits stay in one currency.
     */
    private val currency = navArgs.balance.currency

    // The lower of the transfer maximum and the available balance.
    private val maxValueToRedeem = Money(
        if (navArgs.transferLimits.max > navArgs.balance.amount) navArgs.balance.amount else navArgs.transferLimits.max,
        currency,
    )

    /**
     * Assigned only in init; uiState must be set from it afterwards, so the two declarations
     * depend on the init order.
     */
    private val _uiState: MutableStateFlow<UiState>
    val uiState: StateFlow<UiState>

    /**
     * Events are sent from coroutines with send, separate from state, so navigation is delivered
     * once rather than replayed as state.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The amount field starts prefilled with the redeemable maximum, and bank info stays Loading
     * until the repository emits.
     */
    init {
        _uiState = MutableStateFlow(
            UiState(
                postedBalance = navArgs.balance,
                redeemTransferLimits = UiState.RedeemTransferLimits(
                    min = Money(navArgs.transferLimits.min, navArgs.balance.currency),
                    max = maxValueToRedeem,
                ),
                redeemValues = UiState.RedeemValues.initial(maxValueToRedeem),
                bankInfo = UiState.BankInfo.Loading,
                redeemProcess = UiState.RedeemProcess.Idle,
            ),
        )

        uiState = _uiState.asStateFlow()

        // Must come last in init: each collected value calls _uiState.update, which needs the flow
        // to exist.
        observeBankAccountState()
    }

    /**
     * A null parse leaves state untouched, so rejected input keeps the previous value. No limit
     * check happens here; limits are only enforced on the redeem click.
     */
    override fun onRedeemValueChange(value: String) {
        AmountFormatter.parse(value)?.let { parsed ->
            if (parsed.formatted.isBlank()) {
                // Blank input resets the amount to zero in the balance currency with empty text,
                // rather than keeping the last value.
                clearRedeemValues()
                return
            }

            // Any edit also resets redeemProcess to Idle, which clears a shown error once the user
            // types again.
            _uiState.update { previousState ->
                val money = Money(parsed.amount, currency)
                previousState.copy(
                    redeemValues = UiState.RedeemValues(
                        valueToRedeem = money,
                        formattedValueWithoutCurrencySymbol = parsed.formatted,
                        formattedValueWithCurrencySymbol = UiText.StringResource(RnrR.string.rnr_rewards_redeem_button_redeem, money.formatByLocaleWithZeroMinimumFractionDigits()),
                    ),
                    redeemProcess = RedeemProcess.Idle,
                )
            }
        }
    }

    /**
     * Checks run min first, then max, and the request starts only if both pass. Example: min 10,
     * max 50, entered 5 gives the min error, 60 gives the max error, and 20 launches the redeem.
     */
    override fun onRedeemButtonClick() {
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.Redeem.redeemButtonTapped)

        val min = _uiState.value.redeemTransferLimits.min
        val max = _uiState.value.redeemTransferLimits.max
        // Captured before launch, so the request uses the amount present at click time even if the
        // field changes later.
        val valueToRedeem = _uiState.value.redeemValues.valueToRedeem

        when {
            valueToRedeem.amount < min.amount -> {
                showError(
                    UiText.StringResource(
                        RnrR.string.rnr_rewards_redeem_min_amount_required,
                        min.formatByLocaleWithZeroMinimumFractionDigits(),
                    ),
                )
            }

            valueToRedeem.amount > max.amount -> {
                showError(
                    UiText.StringResource(
                        RnrR.string.rnr_rewards_redeem_max_amount_exceeded,
                        max.formatByLocaleWithZeroMinimumFractionDigits(),
                    ),
                )
            }

            else -> {
                launch {
                    // With no selected account the coroutine ends silently: no loading state, no
                    // error.
                    val selectedAccountId = _uiState.value.bankInfo.selectedAccount?.bankAccountId ?: return@launch

                    _uiState.update { previousState ->
                        previousState.copy(
                            redeemProcess = RedeemProcess.Loading,
                        )
                    }

                    // The repository returns a Result, handled by the onSuccess and onFailure
                    // branches below.
                    val redeemResult = recognitionRepository.redeemReward(
                        amount = valueToRedeem,
                        bankAccountId = selectedAccountId,
                    )

                    redeemResult
                        .onSuccess {
                            // After success, a nested coroutine sets the redeem flag and awaits a
                            // wallet refresh. Only then is Loading cleared and the success
                            // navigation sent, so the spinner stays up through the refresh.
                            recognitionRepository.fetchWalletsAsynchronous()
                            launch {
                                recognitionRepository.setRedeemTransactionFlag()
                                recognitionRepository.fetchWallets()

                                _uiState.update { previousState ->
                                    previousState.copy(
                                        redeemProcess = RedeemProcess.Idle,
                                    )
                                }

                                _uiEvent.send(UiEvent.NavigateBackWithSuccessResult)
                            }
                        }
                        .onFailure {
                            // Replaces Loading with Error, which also swaps the button text to the
                            // min and max hint in showError.
                            showError(mapToErrorMessage(it))
                        }
                }
            }
        }
    }

    override fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(RewardsAnalyticsEvent.Redeem.xButtonTappedToExitRedeem)

        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Does nothing unless accounts are loaded, so the list cannot open during Loading or Error.
     */
    override fun onBankAccountExpandClick() {
        val bankInfo = uiState.value.bankInfo as? UiState.BankInfo.Loaded ?: return

        launch {
            _uiEvent.send(
                UiEvent.ExpandBankAccountList(
                    banks = bankInfo.accounts,
                    selected = bankInfo.selected,
                ),
            )
        }
    }

    /**
     * The UI selection updates right away, and the chosen id is saved in the background for the
     * next visit. It is read back when the bank account flow emits Loaded.
     */
    fun onBankAccountSelected(selectedAccountId: String) {
        updateBankAccount(selectedAccountId)
        launch {
            rewardsBankAccountRepository.setLastUsedAccountIdForCashOut(selectedAccountId)
        }
    }

    fun onBack() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    override fun onAddBankAccountButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateToAddBankAccount)
        }
    }

    /**
     * An id that matches no loaded account sets selected to null, which makes the redeem click a
     * no-op. The bank info is read from the current value before update, not inside the lambda.
     */
    private fun updateBankAccount(selectedAccountId: String) {
        (uiState.value.bankInfo as? UiState.BankInfo.Loaded)?.let { previousInfo ->
            _uiState.update { previousState ->
                previousState.copy(
                    bankInfo = previousInfo.copy(
                        selected = previousInfo.accounts.firstOrNull { it.bankAccountId == selectedAccountId },
                    ),
                )
            }
        }
    }

    /**
     * Besides setting the Error process, this replaces the button label with the min and max text
     * from the limits, while keeping the typed amount.
     */
    private fun showError(text: UiText) {
        _uiState.update { previousState ->
            previousState.copy(
                redeemValues = previousState.redeemValues.copy(
                    formattedValueWithCurrencySymbol = previousState.redeemTransferLimits.minAndMaxFormatted,
                ),
                redeemProcess = RedeemProcess.Error(text),
            )
        }
    }

    private fun clearRedeemValues() {
        _uiState.update { previousState ->
            previousState.copy(
                redeemValues = UiState.RedeemValues.clear(currency),
                redeemProcess = RedeemProcess.Idle,
            )
        }
    }

    /**
     * Each emission is mapped and written into state. For Loaded, the last used cash-out account
     * wins, otherwise the first account. An empty list gives a null selection.
     */
    private fun observeBankAccountState() = rewardsBankAccountRepository.bankAccountState
        .onEach { state ->
            val bankInfo = when (state) {
                is BankAccountState.Error -> UiState.BankInfo.Error(mapToErrorMessage(state.exception))
                BankAccountState.Loading -> UiState.BankInfo.Loading
                is BankAccountState.Loaded -> {
                    // The list position is passed to toUiState for each account.
                    val accounts = state.accounts.mapIndexed { index, bankAccount ->
                        bankAccount.toUiState(index)
                    }

                    // The last used id is read inside the find predicate, so it is queried once
                    // per account compared.
                    UiState.BankInfo.Loaded(
                        accounts,
                        state.callout,
                        selected = accounts.find { it.bankAccountId == rewardsBankAccountRepository.getLastUsedAccountIdForCashOut() }
                            ?: accounts.firstOrNull(),
                    )
                }
            }

            _uiState.update { previousState ->
                previousState.copy(bankInfo = bankInfo)
            }
        }.launchIn(viewModelScope)

    /**
     * A null throwable gives the common message. An InvalidDataError gives its localized text if
     * non-empty, otherwise the common message. A NoInternetConnectionError gives the no-connection
     * string, and anything else gives the common message.
     */
    @Suppress("ReturnCount")
    private fun mapToErrorMessage(throwable: Throwable?): UiText {
        val commonErrorMessage = { UiText.StringResource(RnrR.string.rnr_insights_error_common_message) }
        val domainError = throwable?.mapToDomainError()

        if (domainError is InvalidDataError) {
            val localizedError = domainError.getLocalizedError()
            if (!localizedError.isNullOrEmpty()) {
                return UiText.DynamicString(localizedError)
            }

            return commonErrorMessage()
        }

        return when (domainError) {
            is NoInternetConnectionError -> UiText.StringResource(R.string.no_internet_connection)
            else -> commonErrorMessage()
        }
    }

    /**
     * One-shot screen commands the UI consumes once; they are never stored in UiState.
     */
    sealed interface UiEvent : PctyUiEvent {
        /**
         * Carries the loaded accounts and the current selection so the list can mark the chosen
         * one.
         */
        data class ExpandBankAccountList(
            val banks: List<BankAccountUiState>,
            val selected: BankAccountUiState?,
        ) : UiEvent
        data object NavigateUp : UiEvent
        data object NavigateToAddBankAccount : UiEvent

        /**
         * Sent only after a successful redeem and the awaited wallet refresh.
         */
        data object NavigateBackWithSuccessResult : UiEvent
    }

    /**
     * The single snapshot the screen renders; every change goes through copy inside
     * _uiState.update.
     */
    data class UiState(
        val postedBalance: Money,
        val redeemTransferLimits: RedeemTransferLimits,
        val redeemValues: RedeemValues,
        val bankInfo: BankInfo,
        val redeemProcess: RedeemProcess,
    ) {
        data class RedeemTransferLimits(
            val min: Money,
            val max: Money,
        ) {
            /**
             * Built once per limits instance, since it is an initialized property, and used as the
             * button label whenever an error is shown.
             */
            val minAndMaxFormatted: UiText = UiText.StringResource(
                RnrR.string.rnr_rewards_redeem_redeem_up_to,
                min.formatByLocaleWithZeroMinimumFractionDigits(),
                max.formatByLocaleWithZeroMinimumFractionDigits(),
            )
        }

        data class RedeemValues(
            val valueToRedeem: Money,
            val formattedValueWithoutCurrencySymbol: String,
            val formattedValueWithCurrencySymbol: UiText,
        ) {
            companion object {
                /**
                 * The maximum appears twice: once without a symbol for the input field and once
                 * inside the redeem button label.
                 */
                fun initial(maxValueToRedeem: Money) = RedeemValues(
                    valueToRedeem = maxValueToRedeem,
                    formattedValueWithoutCurrencySymbol = maxValueToRedeem.formatByLocaleWithZeroMinimumFractionDigits(showCurrencySymbol = false),
                    formattedValueWithCurrencySymbol = UiText.StringResource(
                        RnrR.string.rnr_rewards_redeem_button_redeem,
                        maxValueToRedeem.formatByLocaleWithZeroMinimumFractionDigits(),
                    ),
                )

                /**
                 * Zero amount with empty field text; the button still shows the redeem label with
                 * the formatted zero.
                 */
                fun clear(currency: Currency): RedeemValues {
                    val zero = Money(BigDecimal.ZERO, currency)
                    return RedeemValues(
                        valueToRedeem = zero,
                        formattedValueWithoutCurrencySymbol = "",
                        formattedValueWithCurrencySymbol = UiText.StringResource(
                            RnrR.string.rnr_rewards_redeem_button_redeem,
                            zero.formatByLocaleWithZeroMinimumFractionDigits(),
                        ),
                    )
                }
            }
        }

        sealed interface RedeemProcess {
            data object Idle : RedeemProcess
            data object Loading : RedeemProcess
            data class Error(val message: UiText) : RedeemProcess

            /**
             * True only for Loading; Idle and Error both report false.
             */
            val isRedeemInLoadingState: Boolean
                get() = this is Loading
        }

        sealed interface BankInfo {
            data object Loading : BankInfo
            data class Error(val message: UiText) : BankInfo
            data class Loaded(
                val accounts: List<BankAccountUiState>,
                val callout: BankAccountCallout? = null,
                val selected: BankAccountUiState? = null,
            ) : BankInfo

            /**
             * Null for Loading and Error, and for Loaded with no selection; the redeem click
             * relies on this to skip.
             */
            val selectedAccount: BankAccountUiState?
                get() = (this as? Loaded)?.selected
        }

        /**
         * Both flags share one rule: true only when accounts are loaded and no callout is present,
         * so loading, errors or a callout disable input and the next button.
         */
        val isNextButtonEnabled: Boolean = bankInfo is BankInfo.Loaded && bankInfo.callout == null
        val isAmountEditable: Boolean = bankInfo is BankInfo.Loaded && bankInfo.callout == null
    }
}

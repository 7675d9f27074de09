/*
 * Holds the state of a screen for choosing a per-recipient boost amount. The parameters seed a
 * state flow with the recipient count, the wallet balance, a starting boost (the initial boost, or
 * zero in the wallet currency) and four fixed chips. Each chip is disabled when its total for all
 * recipients exceeds the balance. Keyboard input and chip taps both go through updateAmount, which
 * replaces the boost and then revalidates it, setting the exceeded flag and the error banner.
 * Confirming re-checks the total and sends a one-off ConfirmBoost event only when it fits.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocaleWithZeroMinimumFractionDigits
import com.brivivio.zalratra.coredomain.model.isZero
import com.brivivio.zalratra.corepresentation.utils.AmountFormatter
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.model.boost.PredefinedBoost
import com.brivivio.zalratra.recognitionandrewards.presentation.model.boost.mapToPredefinedBoost
import java.math.BigDecimal
import java.util.Currency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class BoostRecognitionViewModel(
    private val parameters: Parameters,
) : ViewModelWithParameters<BoostRecognitionViewModel.Parameters>(), GlobalViewModel {

    data class Parameters(
        val recipientCount: Int,
        val initialBoost: Money?,
        val walletBalance: Money,
    )

    data class UiState(
        val recipientCount: Int,
        val walletBalance: Money,
        val boost: Money,
        val predefinedBoostList: List<PredefinedBoost>,
        val doesBoostExceedBalance: Boolean = false,
        val errorBannerState: ErrorBannerState = ErrorBannerState.Hidden,
    ) {
        /**
         * These derived strings are computed each time a state instance is built, so every copy
         * made during an update refreshes them.
         */
        val formattedWalletBalance = walletBalance.formatByLocaleWithZeroMinimumFractionDigits()
        /**
         * The total is the per-recipient boost times the recipient count, so a boost of 20 with 3
         * recipients formats as 60.
         */
        val formattedTotalCost =
            Money(boost.amount.getTotalCost(recipientCount), boost.currency)
                .formatByLocaleWithZeroMinimumFractionDigits()
        val formattedBoostAmount: String =
            when {
                // A zero boost yields an empty string instead of a formatted zero, which includes
                // the cleared state after a chip is tapped twice.
                boost.isZero() -> ""
                else -> boost.formatByLocaleWithZeroMinimumFractionDigits(showCurrencySymbol = false)
            }

        sealed interface ErrorBannerState {
            data object Hidden : ErrorBannerState

            @JvmInline value class Shown(val text: UiText) : ErrorBannerState
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        @JvmInline value class ConfirmBoost(val boostAmount: Money) : UiEvent
    }

    /**
     * The default boost and all chip amounts use the wallet currency, while an initial boost keeps
     * whatever currency it was given with.
     */
    private val currency: Currency = parameters.walletBalance.currency
    private val defaultBoost = Money(BigDecimal.ZERO, currency)
    private val predefinedBoostList =
        listOf(
            Money(10.toBigDecimal(), currency),
            Money(20.toBigDecimal(), currency),
            Money(50.toBigDecimal(), currency),
            Money(100.toBigDecimal(), currency),
        )

    private val _uiState: MutableStateFlow<UiState> =
        MutableStateFlow(
            parameters.run {
                UiState(
                    recipientCount = recipientCount,
                    walletBalance = walletBalance,
                    boost = initialBoost ?: defaultBoost,
                    predefinedBoostList =
                        predefinedBoostList.map {
                            val formattedText =
                                UiText.DynamicString(
                                    it.formatByLocaleWithZeroMinimumFractionDigits()
                                )
                            // A chip stays enabled only while its amount times the recipient count
                            // is within the balance; for example, the 50 chip with 3 recipients
                            // and a balance of 120 gives 150, so it is disabled. This is evaluated
                            // once, when the state is built.
                            it.mapToPredefinedBoost(
                                formattedText,
                                isEnabled =
                                    !isAmountExceeded(
                                        it.amount,
                                        parameters.recipientCount,
                                        parameters.walletBalance.amount,
                                    ),
                            )
                        },
                )
            }
        )
    val uiState: StateFlow<UiState> = _uiState

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // Validating at construction makes an initial boost that already exceeds the balance show
        // the banner and flag straight away.
        validateBoost()
    }

    fun onConfirmAmountClick() {
        // The state is read once, so the event carries exactly the boost that passed the check.
        val uiState = _uiState.value
        // When the total exceeds the balance, nothing is sent; the banner set by validateBoost
        // already reports the problem.
        if (
            !isAmountExceeded(
                uiState.boost.amount,
                uiState.recipientCount,
                uiState.walletBalance.amount,
            )
        ) {
            launch { _uiEvent.send(UiEvent.ConfirmBoost(uiState.boost)) }
        }
    }

    /**
     * The new amount always takes the wallet currency, whatever currency the caller's value had.
     */
    private fun updateAmount(amount: BigDecimal) {
        _uiState.update { currentState ->
            currentState.copy(boost = Money(amount, currentState.walletBalance.currency))
        }
        validateBoost()
    }

    fun onKeyboardInput(value: String) {
        // Input that cannot be parsed leaves the current boost and validation untouched.
        val parsedInput = AmountFormatter.parse(value)
        if (parsedInput != null) {
            updateAmount(parsedInput.amount)
        }
    }

    fun onPredefinedChipClick(boost: PredefinedBoost) {
        // Tapping the chip that is already selected clears the amount.
        val amountToEnter =
            when (_uiState.value.boost) {
                boost.money -> Money(BigDecimal.ZERO, boost.money.currency)
                else -> boost.money
            }
        updateAmount(amountToEnter.amount)
    }

    /**
     * A total equal to the balance passes, and only a strictly greater total raises the flag and
     * the banner.
     */
    private fun validateBoost() {
        _uiState.update { currentState ->
            val isAmountExceeded =
                isAmountExceeded(
                    currentState.boost.amount,
                    currentState.recipientCount,
                    currentState.walletBalance.amount,
                )
            currentState.copy(
                doesBoostExceedBalance = isAmountExceeded,
                errorBannerState = when {
                    isAmountExceeded -> UiState.ErrorBannerState.Shown(
                        UiText.StringResource(R.string.rnr_give_recognition_add_boost_error_amount_exceeded),
                    )
                    else -> UiState.ErrorBannerState.Hidden
                },
            )
        }
    }
}

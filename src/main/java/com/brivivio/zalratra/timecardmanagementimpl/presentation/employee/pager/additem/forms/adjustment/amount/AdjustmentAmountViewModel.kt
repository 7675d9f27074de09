/*
 * Backs the adjustment amount screen. It reads the starting amount from saved navigation arguments
 * and splits it into a magnitude and a negative flag, held in two state flows that combine into
 * UiState. Edits update those flows. Save rebuilds the signed amount and sends it as an event.
 * Analytics are logged when the view model is created and when save is tapped.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.amount

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.corepresentation.utils.AmountFormatter
import com.brivivio.zalratra.corepresentation.utils.FormattedAmount
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.AdjustmentAmountScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsAnalyticsTracker

import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import java.util.Currency

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

internal class AdjustmentAmountViewModel(
    savedStateHandle: SavedStateHandle,
    private val formsAnalyticsTracker: FormsAnalyticsTracker,
) : ViewModel(), GlobalViewModel {
    private val navArgs: AdjustmentAmountNavArgs =
        AdjustmentAmountScreenDestination.argsFrom(savedStateHandle)

    /**
     * A null incoming amount counts as zero, so the toggle starts off.
     */
    private val isNegative = MutableStateFlow((navArgs.amount ?: ZERO) < ZERO)
    /**
     * Keeps only the magnitude, e.g. -12.50 is stored as 12.50, so the sign lives only in
     * isNegative.
     */
    private val amount = MutableStateFlow(AmountFormatter.parse(navArgs.amount?.abs()))

    /**
     * The initial value is built from the current flow values, so collectors see the navigation
     * amount before combine emits.
     */
    val uiState = combine(
        amount,
        isNegative,
        ::UiState
    ).stateInWhileSubscribed(
        initialValue = UiState(
            amount = amount.value,
            isNegative = isNegative.value,
        )
    )

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        formsAnalyticsTracker.trackAddFlatRateSetAmountPresentation(navArgs.isMyTimeCardView)
    }

    fun onSaveClick() {
        // A zero amount is saved as no amount; the sign comes from the negative toggle
        val formattedAmount = amount.value?.amount
            ?.takeIf { it != ZERO }
            ?.abs()

        // Reapplies the sign, e.g. magnitude 12.50 with the toggle on gives -12.50. A null
        // magnitude stays null whatever the toggle says.
        val finalAmount = formattedAmount?.let {
            val shouldNegate = isNegative.value
            if (shouldNegate) it.negate() else it
        }

        // Sends the signed value as a Double, and the toggle state even when no amount is saved.
        formsAnalyticsTracker.trackAddFlatRateSetAmountSaveButtonTapped(
            amount = finalAmount?.toDouble(),
            isNegative = isNegative.value,
            isMyTimeCardView = navArgs.isMyTimeCardView,
        )

        launch {
            _uiEvent.send(UiEvent.SaveAmount(amount = finalAmount))
        }
    }

    fun onCloseClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Replaces the stored magnitude with the parsed text. The sign is changed only through
     * onNegativeCheckedChange.
     */
    fun onAmountChanged(amount: String) {
        this.amount.value = AmountFormatter.parse(amount)
    }

    fun onNegativeCheckedChange(isChecked: Boolean) {
        this.isNegative.value = isChecked
    }

    data class UiState(
        val amount: FormattedAmount?,
        val isNegative: Boolean,
    ) {
        // Currency prefix shows a minus sign only for a negative, non-zero amount
        val currency: String =
            (if (isNegative && (amount?.amount ?: ZERO) > ZERO) "-" else " ") + Currency.getInstance("USD").symbol
    }

    /**
     * SaveAmount carries the signed amount, or null when the field is empty or equals ZERO.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        @JvmInline
        value class SaveAmount(
            val amount: BigDecimal?,
        ) : UiEvent
    }
}

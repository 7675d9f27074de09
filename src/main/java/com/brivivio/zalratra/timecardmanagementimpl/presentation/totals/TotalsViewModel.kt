/*
 * Builds the totals screen state once from its navigation arguments and exposes it as a read-only
 * StateFlow. Close taps become a one-off Close event on a separate flow. Analytics are reported
 * with the same arguments: screen presentation at construction and a cancel on close. Nothing
 * writes to the mutable state flow after construction, so the state never changes.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.totals

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.model.TotalsUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.model.toUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class TotalsViewModel(
    private val navArgs: TotalScreenNavArgs,
    private val totalsAnalyticsTracker: TotalsAnalyticsTracker
) : ViewModelWithParameters<TotalScreenNavArgs>(), UserSessionViewModel {

    data class UiState(
        val title: UiText,
        val showApprovals: Boolean,
        val summary: TotalsUiModel
    )

    sealed interface UiEvent : PctyUiEvent {
        data object Close : UiEvent
    }

    /**
     * This runs before the init block, so createUiState already sees navArgs, and the presentation
     * event is tracked only after the state exists.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(
        createUiState()
    )

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()

    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        totalsAnalyticsTracker.trackScreenPresentation(navArgs)
    }

    fun onCloseClick() {
        // The cancel is tracked synchronously, before the Close event is sent from a coroutine.
        totalsAnalyticsTracker.trackCancelTapped(navArgs)
        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    private fun createUiState(): UiState {
        // Day arguments use the formatted date as the title, while pay period and time card
        // arguments use their period.
        val title = when (navArgs) {
            is TotalScreenNavArgs.PayPeriod -> navArgs.period
            is TotalScreenNavArgs.TimeCard -> navArgs.period
            is TotalScreenNavArgs.Day -> navArgs.dateFormatted
        }.let { UiText.DynamicString(it) }

        val summary = navArgs.summary.toUiModel()

        // Approvals are shown only when viewing someone else's time card
        val showApprovals = navArgs is TotalScreenNavArgs.TimeCard && !navArgs.isMyTimeCardView

        return UiState(
            title = title,
            showApprovals = showApprovals,
            summary = summary
        )
    }
}

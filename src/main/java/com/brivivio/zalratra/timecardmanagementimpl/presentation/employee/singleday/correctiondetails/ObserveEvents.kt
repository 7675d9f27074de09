/*
 * Turns the screen's UI event stream into side effects: each event emitted by the flow becomes a
 * call on the screen navigator, the focus manager or the result back navigator.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

import androidx.compose.ui.focus.FocusManager
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction.ConfirmationData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects UI events from [source] and handles each one in a coroutine launched in this scope.
 */
internal suspend fun CoroutineScope.observeEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    focusManager: FocusManager,
    resultBackNavigator: ResultBackNavigator<ConfirmationData>,
) {
    // collect suspends the caller until the flow completes or this scope is cancelled, and each
    // event gets its own launched coroutine so handling never holds up collection.
    source.collect { event ->
        launch {
            // Every event is cast to CorrectionDetailsViewModel.UiEvent before matching;
            // NavigateBackWithResult hands its confirmation data to the previous destination.
            when (val uiEvent = event as CorrectionDetailsViewModel.UiEvent) {
                is CorrectionDetailsViewModel.UiEvent.NavigateUp -> {
                    navigator.navigateUp()
                }

                is CorrectionDetailsViewModel.UiEvent.ClearFocus -> {
                    focusManager.clearFocus()
                }

                is CorrectionDetailsViewModel.UiEvent.NavigateBackWithResult -> {
                    resultBackNavigator.navigateBack(uiEvent.confirmationData)
                }
            }
        }
    }
}

/*
 * Turns a stream of UI events into focus and navigation actions, suspending for as long as the
 * source flow keeps emitting.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.otp

import androidx.compose.ui.focus.FocusManager

import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend fun CoroutineScope.collectUiEvents(
    source: Flow<PctyUiEvent>,
    focusManager: FocusManager,
    flowNavigator: DestinationsNavigator,
    topDestinationNavigator: BasicNavigator
) = source.collect { uiEvent ->
    launch {
        // The source must emit only this view model's UiEvent values, because any other
        // PctyUiEvent fails this cast.
        when (uiEvent as SteppedUpAuthOtpViewModel.UiEvent) {
            SteppedUpAuthOtpViewModel.UiEvent.ClearFocus -> focusManager.clearFocus()

            SteppedUpAuthOtpViewModel.UiEvent.NavigateBack -> flowNavigator.navigateUp()

            // Closing goes up the outer BasicNavigator, while NavigateBack uses the flow's own
            // navigator.
            SteppedUpAuthOtpViewModel.UiEvent.OnClose -> topDestinationNavigator.navigateUp()
        }
    }
}

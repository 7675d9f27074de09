/*
 * Maps UI events from the OTP view model's flow to focus and navigation actions: clearing focus,
 * going up in the flow navigator, or going up in the top-level navigator to close.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.otp

import androidx.compose.ui.focus.FocusManager
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectUiEvents(
    source: Flow<PctyUiEvent>,
    focusManager: FocusManager,
    flowNavigator: DestinationsNavigator,
    topDestinationNavigator: BasicNavigator,
) {
    source.collect { event ->
        // Each event is handled in its own coroutine within the collecting scope
        launch {
            // The cast is unchecked, so any PctyUiEvent that is not a
            // SteppedUpAuthOtpViewModel.UiEvent throws ClassCastException inside its launched
            // coroutine.
            when (event as SteppedUpAuthOtpViewModel.UiEvent) {
                is SteppedUpAuthOtpViewModel.UiEvent.ClearFocus -> focusManager.clearFocus()
                is SteppedUpAuthOtpViewModel.UiEvent.NavigateBack -> flowNavigator.navigateUp()
                is SteppedUpAuthOtpViewModel.UiEvent.OnClose -> topDestinationNavigator.navigateUp()
            }
        }
    }
}

/*
 * Turns the pager view model's UI events into navigation calls or a snackbar. The navigator and
 * snackbar host state are passed in on every call, so the object itself holds no state.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.root

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.recognitionandrewards.presentation.navigation.RecognitionAndRewardsDestinationTo

internal object UiEventHandler {
    suspend fun handle(
        event: PctyUiEvent,
        navigator: ScreenNavigator,
        snackbarHostState: SnackbarHostState,
    ) {
        // The cast throws ClassCastException for any PctyUiEvent that is not a
        // RecognitionAndRewardsPagerViewModel.UiEvent. This means the handler only works with the
        // pager view model's own event stream.
        when (val uiEvent = event as RecognitionAndRewardsPagerViewModel.UiEvent) {
            is RecognitionAndRewardsPagerViewModel.UiEvent.NavigateRecognitionSettings -> {
                navigator.navigate(RecognitionAndRewardsDestinationTo.WorkplaceSettings)
            }

            is RecognitionAndRewardsPagerViewModel.UiEvent.NavigateUp -> {
                navigator.navigateUp()
            }

            is RecognitionAndRewardsPagerViewModel.UiEvent.ShowSnackbar -> {
                // The snackbar always uses the Success type, whatever the message says.
                snackbarHostState.showLegacyPctySnackbar(
                    uiEvent.message,
                    PctyLegacySnackbarType.Success,
                )
            }
        }
    }
}

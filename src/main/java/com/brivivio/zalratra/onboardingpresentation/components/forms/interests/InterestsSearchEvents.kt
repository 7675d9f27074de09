/*
 * Consumes the search view model's one-off UI events and maps each one to a side effect: an error
 * snackbar, a plain back navigation, or a back navigation that carries the chosen interests as its
 * result.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctySnackbarType
import com.brivivio.zalratra.corepresentation.components.showPctySnackbar
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * collect keeps suspending while the source flow is active, so this call only returns when the
 * flow completes or the calling scope is cancelled.
 */
internal suspend fun CoroutineScope.collectInterestEvents(
    source: Flow<PctyUiEvent>,
    snackbarHostState: SnackbarHostState,
    context: Context,
    resultNavigator: ResultBackNavigator<List<InterestUi>>,
) = source.collect {
    // Each event is handled in its own coroutine.
    launch {
        // The cast requires every event on the flow to be this view model's UiEvent; any other
        // PctyUiEvent throws ClassCastException inside the launched coroutine.
        when (val event = it as InterestsSearchBottomSheetViewModel.UiEvent) {
            is InterestsSearchBottomSheetViewModel.UiEvent.ShowErrorSnackbar -> {
                snackbarHostState.showPctySnackbar(
                    message = event.error.asString(context),
                    type = PctySnackbarType.Failure,
                )
            }

            is InterestsSearchBottomSheetViewModel.UiEvent.Close -> {
                resultNavigator.navigateBack()
            }

            is InterestsSearchBottomSheetViewModel.UiEvent.Submit -> {
                // Submit returns the list of InterestUi to the previous destination, while Close
                // goes back with no result.
                resultNavigator.navigateBack(result = event.result)
            }
        }
    }
}

/*
 * Handles one-shot UI events from the education search view model. Each emitted event is cast to
 * that view model's UiEvent type and handled in a new coroutine on the given scope. An error event
 * shows a failure snackbar, and the two navigation events navigate back, with or without a result.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class EducationSearchEventCollector(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val navigator: ResultBackNavigator,
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        // Because the handler is launched, emit returns without waiting for it, so the next event
        // can be collected while a snackbar is still being shown.
        scope.launch {
            // The cast throws for any PctyUiEvent that is not this view model's UiEvent.
            when (val event = value as EducationSearchBottomSheetViewModel.UiEvent) {
                is EducationSearchBottomSheetViewModel.UiEvent.ShowErrorSnackbar -> {
                    showLegacyPctySnackbar(
                        snackbarHostState = snackbarHostState,
                        messageText = event.error.asString(context),
                        messageType = PctyLegacySnackbarType.Failure,
                    )
                }

                is EducationSearchBottomSheetViewModel.UiEvent.OnBackClick -> navigator.navigateBack()

                is EducationSearchBottomSheetViewModel.UiEvent.CloseScreen -> {
                    // Returns the event's result to the previous destination as it navigates back.
                    navigator.navigateBack(event.result)
                }
            }
        }
    }
}

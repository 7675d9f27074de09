/*
 * Maps each correction-screen UI event to its effect: going back with no result, going back with a
 * true result, or showing a failure snackbar whose retry action calls back into the view model.
 */
package com.brivivio.zalratra.punchimpl.screens.correction

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarAction
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punch.R
import com.ramcosta.composedestinations.result.ResultBackNavigator

internal suspend fun handlePunchCorrectionEvent(
    event: PctyUiEvent,
    resultNavigator: ResultBackNavigator<Boolean>,
    snackbarHostState: SnackbarHostState,
    context: Context,
    viewModel: PunchCorrectionViewModel,
) {
    // The cast narrows the event so the when can match this view model's UiEvent types; an event
    // of any other type fails the cast and throws before any branch runs.
    when (event as PunchCorrectionViewModel.UiEvent) {
        is PunchCorrectionViewModel.UiEvent.Close -> {
            // Navigates back without passing a result value.
            resultNavigator.navigateBack()
        }

        is PunchCorrectionViewModel.UiEvent.ShowSuccessAndClose -> {
            // The true result lets the calling screen know the correction went through.
            resultNavigator.navigateBack(result = true)
        }

        is PunchCorrectionViewModel.UiEvent.ShowCancelFailure ->
            snackbarHostState.showLegacyPctySnackbar(
                message = context.getString(R.string.punch_view_correction_cancel_failure),
                type = PctyLegacySnackbarType.Failure,
                action = PctyLegacySnackbarAction(
                    label = context.getString(R.string.punch_view_correction_retry),
                    onClick = { viewModel.onRetryCancelClick() },
                ),
            )
    }
}

/*
 * Maps each punch-correction UI event to its effect. Close navigates back, success navigates back
 * with a true result, and a cancel failure shows a failure snackbar whose retry action calls the
 * view model again. All other events do nothing.
 */
package com.brivivio.zalratra.punch.screens.correction

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctySnackbarAction
import com.brivivio.zalratra.corepresentation.components.PctySnackbarType
import com.brivivio.zalratra.corepresentation.components.showPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punch.R
import com.ramcosta.composedestinations.result.ResultBackNavigator

suspend fun handleUiEvent(
  event: PctyUiEvent,
  navigator: ScreenNavigator,
  resultNavigator: ResultBackNavigator<Boolean>,
  snackbarHostState: SnackbarHostState,
  context: Context,
  viewModel: PunchCorrectionViewModel
) {
  // Events must be PunchCorrectionViewModel.UiEvent instances; any other PctyUiEvent makes this
  // cast throw ClassCastException. UiEvent subtypes not matched below fall to the else branch and
  // are ignored.
  when(event as PunchCorrectionViewModel.UiEvent) {
    is PunchCorrectionViewModel.UiEvent.Close -> navigator.navigateUp()

    is PunchCorrectionViewModel.UiEvent.ShowSuccessAndClose -> resultNavigator.navigateBack(result = true)

    is PunchCorrectionViewModel.UiEvent.ShowCancelFailure -> {
      // The retry action is wired through OnRetryCancelClick, so tapping it calls
      // viewModel.onRetryCancelClick instead of repeating the cancel request here.
      snackbarHostState.showPctySnackbar(
        message = context.getString(R.string.punch_view_correction_cancel_failure),
        type = PctySnackbarType.Failure,
        action = PctySnackbarAction(
          label = context.getString(R.string.punch_view_correction_retry),
          onClick = OnRetryCancelClick(viewModel)
        )
      )
    }

    else -> Unit
  }
}

/*
 * Holds one composable lambda that renders PunchNoteScaffold with a fixed UiState. In that state
 * the cost-center dialog is shown and enabled, the button is Submit and the punch type is Online,
 * and every callback is an empty lambda, so no user action has any effect.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.note

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchv2impl.screens.flow.note.PunchNoteViewModel.ButtonType
import com.brivivio.zalratra.punchv2impl.screens.flow.note.PunchNoteViewModel.CostCentersUiState
import com.brivivio.zalratra.punchv2impl.screens.flow.note.PunchNoteViewModel.UiState

internal object `ComposableSingletons$PunchNoteScreenKt` {
  /**
   * The first UiState argument is passed by position as false. The cost-center name and the
   * translations text are literal strings, so the output never depends on a running view model.
   */
  internal val `lambda$_1449041438`: @Composable () -> Unit = {
      val costCentersUiState = CostCentersUiState(
          showDialog = true,
          selectedCostCenterName = "test/center/select",
      )
      PunchNoteScaffold(
          state = UiState(
            false,
            costCentersUiState = costCentersUiState,
            enableCostCenters = true,
            buttonType = ButtonType.Submit,
            translations = "Hello There",
            punchType = LocalPunchType.Online,
          ),
          onContinue = {},
          onShowCostCenters = {},
          onNoteChange = {},
      )
  }
}

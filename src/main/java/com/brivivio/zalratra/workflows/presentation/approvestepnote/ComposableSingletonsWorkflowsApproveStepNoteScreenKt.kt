/*
 * Holds two composable lambdas as shared values. One draws the approve-step top bar label from a
 * string resource. The other shows the approve-step note screen with fixed state and callbacks
 * that do nothing.
 */
package com.brivivio.zalratra.workflows.presentation.approvestepnote

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.workflows.R

internal object ComposableSingletonsWorkflowsApproveStepNoteScreenKt {
  internal var `lambda-1`: @Composable PctyTopBarLabelContent.() -> Unit = {
      PctyTopBarTextLabel(
          stringResource(R.string.workflows_workflows_approve_step_note_approve_step)
      )
  }

  /**
   * The state is not loading, so the screen shows its loaded form.
   */
  internal var `lambda-2`: @Composable () -> Unit = {
      val state: WorkflowsApproveStepNoteViewModel.UiState = WorkflowsApproveStepNoteViewModel.UiState(false, "")
      WorkflowsApproveStepNoteScreen(
          state,
          {
          },
          {
          },
          {
          }
      )
  }
}

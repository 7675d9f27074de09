/*
 * Keeps the decline-to screen's top-bar title as one stored composable lambda on
 * PctyTopBarLabelContent, which shows a localized text label.
 */
package com.brivivio.zalratra.workflows.presentation.declineto

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.workflows.R

/**
 * As an object, its lambda is created once and reused by every caller.
 */
internal object ComposableSingletonsWorkflowsDeclineToScreen {
  /** Title label shown in the top bar of the decline-to screen. */
  internal val topBarTitle: @Composable PctyTopBarLabelContent.() -> Unit =
      {
          PctyTopBarTextLabel(
              stringResource(R.string.workflows_workflows_decline_to_decline_to),
          )
      }
}

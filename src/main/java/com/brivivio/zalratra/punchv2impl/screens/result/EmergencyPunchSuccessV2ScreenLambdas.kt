/*
 * Defines two composable lambdas: one shows the failure next-step string as a top-bar text label,
 * the other renders the emergency punch success content with a no-op press handler for previews.
 */
package com.brivivio.zalratra.punchv2impl.screens.result

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punchv2.R

val failureNextStepLabel: @Composable PctyTopBarLabelContent.() -> Unit = {
  PctyTopBarTextLabel(
    text = stringResource(id = R.string.home_screen_punch_title_failure_next_step)
  )
}

val emergencyPunchSuccessContentPreview: @Composable () -> Unit = {
  EmergencyPunchSuccessScreenContent(
    emergencyPunchPressViewEffect = {}
  )
}

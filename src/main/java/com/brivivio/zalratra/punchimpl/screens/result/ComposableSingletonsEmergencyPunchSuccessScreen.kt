/*
 * Holds two composable lambdas as singleton values: a top-bar label showing the failure next-step
 * string, and the emergency success content given an empty callback.
 */
package com.brivivio.zalratra.punchimpl.screens.result

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punch.R

internal object ComposableSingletonsEmergencyPunchSuccessScreenKt {
  internal val topBarTitle: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
      stringResource(R.string.home_screen_punch_title_failure_next_step)
    )
  }

  /**
   * The empty callback sits in remember, so recompositions reuse one instance.
   */
  internal val successContent: @Composable () -> Unit = {
    EmergencyPunchSuccessScreenContent(
      remember {
        { }
      }
    )
  }
}

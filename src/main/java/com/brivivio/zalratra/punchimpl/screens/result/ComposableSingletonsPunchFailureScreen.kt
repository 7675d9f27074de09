/*
 * Holds two composable lambdas as singleton values: a top-bar label from the failure-screen title
 * string, and a failure screen given a fixed location message and an empty callback.
 */
package com.brivivio.zalratra.punchimpl.screens.result

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punch.R

internal object ComposableSingletonsPunchFailureScreenKt {
  internal val lambda233532973: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(stringResource(R.string.punch_failure_screen_topbar_title))
  }

  /**
   * Wrapping the empty callback in remember keeps one instance across recompositions.
   */
  internal val lambda1571798545: @Composable () -> Unit = {
    PunchFailureScreen(
      "We are unable to determine your location",
      remember {
        { }
      }
    )
  }
}

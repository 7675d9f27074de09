/*
 * Keeps composable lambdas for the punch location processing screen: a top bar label with the
 * processing title, and a preview that renders the processing scaffold in the Waiting content mode
 * with both callbacks left empty.
 */
package com.brivivio.zalratra.punch.screens.punchlocation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punch.R

object `ComposableSingletons$PunchLocationProcessingScreenKt` {

  internal val `lambda-1`: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(text = stringResource(R.string.punch_location_processing_title))
  }

  // Preview content for the waiting state, with no-op callbacks
  internal val `lambda-2`: @Composable () -> Unit = {
    PunchLocationProcessingScreenScaffold(
      PunchLocationProcessingViewModel.UiState(
        PunchLocationProcessingViewModel.UiState.ContentMode.Waiting
      ),
      {},
      {},
    )
  }
}

/*
 * Shows a single-line error callout for a failed page load, with an outlined retry button that
 * runs the caller's retry lambda when clicked. A private preview renders it inside the legacy
 * theme.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * The default text is resolved from resources during composition, so callers only pass text to
 * override the standard pagination message.
 */
@Composable
public fun PctyPaginationErrorCallout(
  onRetryButtonClick: () -> Unit,
  modifier: Modifier = Modifier,
  text: String = stringResource(R.string.components_pagination_error),
) {
  val type = CalloutType.Error()
  val layout = CalloutLayout.SingleLine
  PctyCallout(text, type, modifier, layout) {
    // The transparent background lets the callout's own styling show behind the retry button.
    LegacyPctyOutlinedButton(
      text = stringResource(R.string.components_button_retry),
      backgroundColor = Color.Transparent,
      onClick = onRetryButtonClick,
      shape = MaterialTheme.shapes.small
    )
  }
}

@Composable
private fun PaginationErrorComponentPreview() {
  LegacyBrivivioTheme {
    PctyPaginationErrorCallout(
            onRetryButtonClick = { },
            modifier = Modifier,
            text = stringResource(R.string.components_pagination_error))
  }
}

/*
 * Draws a full-width, endlessly animating linear progress bar whose look is set by one style
 * value. Two internal extension properties map each style to a bar height and to whether it is
 * inset, and the composable reads both: inset styles are clipped to fully rounded ends, then the
 * track color is painted and the height applied. Three previews render one style each.
 */
package com.brivivio.zalratra.designsystem.zest.components.progressbar

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors

@Composable
fun PctyIndeterminateProgressBar(
  style: PctyIndeterminateProgressBarStyle,
  modifier: Modifier = Modifier,
) {
  // Modifier order matters here: the clip comes before the background, so the painted track is
  // rounded too; moving the clip after it would leave square corners behind the indicator.
  LinearProgressIndicator(
    modifier = modifier
      .fillMaxWidth()
      // Only inset styles get rounded ends
      .let { if (style.inset) it.clip(RoundedCornerShape(borders.radius.full)) else it }
      .background(colors.background.quaternary)
      .height(style.height),
    color = Color(0xFF0C70DC),
    trackColor = colors.background.quaternary,
  )
}

/**
 * The when has no else branch, so adding a style to the enum fails to compile until it is given a
 * height here.
 */
@VisibleForTesting
internal val PctyIndeterminateProgressBarStyle.height: Dp
  get() = when (this) {
    PctyIndeterminateProgressBarStyle.Default -> 8.dp
    PctyIndeterminateProgressBarStyle.Large -> 12.dp
    PctyIndeterminateProgressBarStyle.DefaultInline -> 4.dp
  }

/**
 * Only DefaultInline is not inset, so it keeps square ends; the other two get fully rounded ones.
 */
@VisibleForTesting
internal val PctyIndeterminateProgressBarStyle.inset: Boolean
  get() = when (this) {
    PctyIndeterminateProgressBarStyle.Default -> true
    PctyIndeterminateProgressBarStyle.Large -> true
    PctyIndeterminateProgressBarStyle.DefaultInline -> false
  }

@Preview
@Composable
private fun DefaultPreview() {
  PctyIndeterminateProgressBar(
    style = PctyIndeterminateProgressBarStyle.Default,
  )
}

@Preview
@Composable
private fun LargePreview() {
  PctyIndeterminateProgressBar(
    style = PctyIndeterminateProgressBarStyle.Large,
  )
}

@Preview
@Composable
private fun DefaultInlinePreview() {
  PctyIndeterminateProgressBar(
    style = PctyIndeterminateProgressBarStyle.DefaultInline,
  )
}

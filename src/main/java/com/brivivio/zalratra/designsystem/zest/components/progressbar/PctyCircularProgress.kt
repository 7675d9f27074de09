/*
 * Draws a Material circular progress indicator whose diameter comes from a size preset and whose
 * stroke width is derived from that same preset, with a transparent track by default so only the
 * moving arc shows.
 */
package com.brivivio.zalratra.designsystem.zest.components.progressbar

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors

@Composable
fun PctyCircularProgress(
  color: Color,
  modifier: Modifier = Modifier,
  size: PctyCircularProgressDefaults.IndicatorSize =
    PctyCircularProgressDefaults.IndicatorSize.Small,
  trackColor: Color = Color.Transparent
) {
  // No progress value is passed, so this is the indeterminate indicator that spins without end.
  CircularProgressIndicator(
    modifier = modifier.size(size.value),
    color = color,
    strokeWidth = size.value / 10,
    trackColor = trackColor,
    strokeCap = ProgressIndicatorDefaults.CircularIndeterminateStrokeCap,
  )
}

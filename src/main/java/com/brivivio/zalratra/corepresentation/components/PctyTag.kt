/*
 * Renders a short text label on a rounded colored background, taking both the background and text
 * colors from a PctyTagType, plus a private preview that shows it under the legacy theme.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp

import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTagText
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctyTag(
  title: String,
  type: PctyTagType,
  modifier: Modifier = Modifier,
  verticalPadding: Dp = spacing.space_xxs,
  horizontalPadding: Dp = spacing.space_xs,
  cornerRadius: Dp = borders.radius.sm,
) {
  // Background comes before padding, so the rounded fill covers the padded area and the text is
  // inset from its edges; reversing them would shrink the fill to the text bounds.
  Box(
    modifier = modifier
      .background(
        color = type.backgroundColor,
        shape = RoundedCornerShape(cornerRadius)
      )
      .padding(horizontal = horizontalPadding, vertical = verticalPadding)
      .testTag(ComponentsTestIds.tag)
  ) {
    Text(
      text = title,
      color = type.textColor,
      style = legacyTagText
    )
  }
}

/**
 * Each type supplied by TypeProvider is rendered with its own name as the title.
 */
@Composable
private fun PctyTagPreview(
  @PreviewParameter(TypeProvider::class) type: PctyTagType
) {
  LegacyBrivivioTheme {
    PctyTag(
      title = type.name,
      type = type
    )
  }
}

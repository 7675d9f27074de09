/*
 * Lays out an optional icon and a text side by side using a custom measure policy. The icon is
 * measured first. The text then gets the width that is left after the icon and a spacing gap. Both
 * children are shifted vertically so that they line up against the text's first line. The content
 * lambda must emit the icon before the text, because the policy reads its children by index.
 */
package com.brivivio.zalratra.designsystem.components.text

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import kotlin.math.max

/**
 * An icon and text pairing (to be
 *  used for informational purposes) drawn in the given color.
 * The icon is vertically centered against the first line of the text.
 *
 */
@Composable
fun PctyInfoText(
  text: String,
  color: Color,
  textStyle: TextStyle,
  modifier: Modifier = Modifier,
  iconContent: @Composable (() -> Unit)? = null,
) {
  // The policy is rebuilt only when the icon lambda or the text style changes, since both feed the
  // measurement below.
  val measurePolicy = remember(iconContent, textStyle) {
    MeasurePolicy { measurables, constraints ->

      val spaceBetween = spacing.space_xxs.roundToPx()
      // The icon is measured first with no minimum width, so the text only gets the width left
      // over.
      val iconPlaceable =
        if (iconContent != null) measurables[0].measure(constraints.copy(minWidth = 0)) else null

      val iconNominalWidth = (iconPlaceable?.width ?: 0) +
        (if (iconPlaceable != null) spaceBetween else 0)

      // If the max width is bounded, the text gets what remains after the icon and gap, clamped at
      // 0 so a wide icon cannot produce a negative constraint; otherwise the unbounded maximum is
      // kept.
      val textAvailableWidth = if (constraints.hasBoundedWidth) {
        max((constraints.maxWidth - iconNominalWidth), 0)
      } else {
        constraints.maxWidth
      }

      // Measurables follow the emission order of the content lambda, so the text is the second
      // child only when an icon was emitted.
      val textMeasurable = if (iconContent != null) measurables[1] else measurables[0]
      val textPlaceable = textMeasurable.measure(
        constraints = constraints.copy(
          minWidth = 0, // shrink width
          maxWidth = textAvailableWidth,
        ),
      )

      val width = iconNominalWidth + textPlaceable.width
      // Converts an sp line height to pixels and halves it with integer division; other line
      // heights give 0.
      val textBaseline = if (textStyle.lineHeight.isSp) textStyle.lineHeight.toPx().toInt() / 2 else 0
      // For example, a 12px first baseline plus half of a 16px line height gives 20. A 24px icon
      // is taller, so the text moves down (24 - 20) / 2 = 2px and the icon stays at 0. If the sum
      // were larger than the icon height, the icon would move down instead.
      val textTopToCenter = textPlaceable[FirstBaseline] + textBaseline
      val yIcon = if (iconPlaceable != null && textTopToCenter > iconPlaceable.height) (textTopToCenter - iconPlaceable.height) / 2 else 0
      val yText = if (iconPlaceable != null && textTopToCenter <= iconPlaceable.height) (iconPlaceable.height - textTopToCenter) / 2 else 0
      // The height is the taller of the icon and the text plus its downward shift.
      val height = max(iconPlaceable?.height ?: 0, textPlaceable.height + yText)

      layout(width, height) {
        var widthOffset = 0
        if (iconPlaceable != null) {
          iconPlaceable.placeRelative(0, yIcon)
          // The text starts after the same icon width and gap that were counted in
          // iconNominalWidth, so placement matches the reported width.
          widthOffset = iconPlaceable.width + spaceBetween
        }

        textPlaceable.placeRelative(widthOffset, yText)
      }
    }
  }

  Layout(
    content = {
      iconContent?.invoke()

      Text(
        text = text,
        color = color,
        style = textStyle,
      )
    },
    measurePolicy = measurePolicy,
    modifier = modifier,
  )
}

@Composable
fun PctyInfoTextPreview() {
  PctyInfoText(
    text = "This is a critical message",
    color = colors.text.critical.secondary,
    textStyle = typography.label.xSmall,
  ) {
    Icon(
      Icons.Filled.Warning,
      contentDescription = null,
      tint = colors.text.critical.secondary,
    )
  }
}

@Composable
fun PctyInfoTextMultilinePreview() {
  // The 120dp box narrows the width so the text wraps, which shows the icon aligned with the first
  // line only.
  Box(Modifier.width(120.dp)) {
    PctyInfoText(
      text = "This is a critical multiline message",
      color = colors.text.critical.secondary,
      textStyle = typography.label.xSmall,
    ) {
      Icon(
        Icons.Filled.Warning,
        contentDescription = null,
        tint = colors.text.critical.secondary,
      )
    }
  }
}

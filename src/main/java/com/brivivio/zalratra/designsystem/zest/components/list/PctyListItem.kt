/*
 * Renders a design-system list row: an optional leading slot, a text column with a heading and an
 * optional paragraph, and an optional trailing slot, laid out side by side. The row is clickable
 * only when onClick is supplied. Its bottom border fades in and out through an animated alpha
 * instead of being added or removed. The heading's color comes from the given style, with a theme
 * fallback, while the paragraph uses fixed secondary styling. The private previews try slot,
 * alignment and style combinations in light and dark themes.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

@Composable
fun PctyListItem(
    heading: String,
    modifier: Modifier = Modifier,
    showBottomBorder: Boolean = false,
    paragraph: String = "",
    onClick: (() -> Unit)? = null,
    compact: Boolean = false,
    backgroundColor: Color = colors.background.primary,
    style: TextStyle = typography.label.baseStrong,
    headingMaxLines: Int = PctyListItemDefaults.headingMaxLines,
    paragraphMaxLines: Int = PctyListItemDefaults.paragraphMaxLines,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    leading: @Composable RowScope.() -> Unit = {},
    trailing: @Composable RowScope.() -> Unit = {},
) {
    // The border modifier stays in the chain at all times, so toggling showBottomBorder animates
    // between 0 and 1 rather than switching instantly.
    val animatedBottomBorderAlpha by animateFloatAsState(
        targetValue = if (showBottomBorder) 1f else 0f,
        label = "bottomBorderAlpha",
    )

    // Clickable comes first, so the touch area covers the background and the padding. When onClick
    // is null the modifier passes through unchanged, so no click handling or Button role is
    // attached. Only vertical padding is applied: space_md when compact, otherwise space_lg.
    Row(
        modifier = modifier
            .let { current -> onClick?.let { current.clickable(role = Role.Button, onClick = it) } ?: current }
            .background(backgroundColor)
            .bottomBorder(borders.weight.default, colors.border.primary.copy(alpha = animatedBottomBorderAlpha))
            .padding(vertical = if (compact) spacing.space_md else spacing.space_lg),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
        verticalAlignment = verticalAlignment,
    ) {
        // Slots run in RowScope, so callers can use weight or align inside them, and spacedBy puts
        // space_xl between each slot and the text column.
        leading()

        // weight(1f) gives the column all the width left after the slots are measured, so long
        // text wraps or ellipsizes instead of pushing trailing out of the row. The end padding
        // adds to the arrangement gap, so heading text stays 2 × space_xl from trailing.
        Column(
            modifier = Modifier
                .padding(end = spacing.space_xl)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
            horizontalAlignment = Alignment.Start,
        ) {
            // Falls back to the theme's primary text color when the style leaves the color unspecified
            val headingTextColor = style.color.takeOrElse { colors.text.primary }

            // The heading is always shown, even if it is empty. headingMaxLines limits it, and any
            // extra text ends in an ellipsis.
            Text(
                modifier = Modifier.shimmerable(),
                text = heading,
                color = headingTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = headingMaxLines,
                style = style,
            )

            // isNotBlank also skips whitespace-only text, so "  " adds no second line and no
            // space_xs gap.
            if (paragraph.isNotBlank()) {
                Text(
                    modifier = Modifier.shimmerable(),
                    text = paragraph,
                    color = colors.text.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = paragraphMaxLines,
                    style = typography.label.small,
                )
            }
        }

        // Because the column is weighted, trailing ends up at the row's end edge.
        trailing()
    }
}

/**
 * Each preview renders in both light and dark themes.
 */
@PreviewLightDark
@Composable
private fun ShortTextsPreview() {
    PctyListItem(
        heading = "heading",
        showBottomBorder = true,
        paragraph = "paragraph",
        leading = { Text(text = "leading") },
        trailing = { Text(text = "trailing") },
    )
}

@PreviewLightDark
@Composable
private fun ShortTextsAlignedToTopPreview() {
    PctyListItem(
        heading = "heading",
        showBottomBorder = true,
        paragraph = "paragraph",
        verticalAlignment = Alignment.Top,
        leading = { Text(text = "leading") },
        trailing = { Text(text = "trailing") },
    )
}

@PreviewLightDark
@Composable
private fun LongTextsPreview() {
    // repeat plus trim gives five words with no trailing space, long enough to test wrapping and
    // truncation.
    PctyListItem(
        heading = "heading ".repeat(5).trim(),
        showBottomBorder = true,
        paragraph = "paragraph ".repeat(5).trim(),
        trailing = { Text(text = "trailing") },
    )
}

@PreviewLightDark
@Composable
private fun NoTrailingPreview() {
    PctyListItem(
        heading = "heading ".repeat(5).trim(),
        showBottomBorder = false,
        paragraph = "paragraph ".repeat(5).trim(),
        leading = { Text(text = "leading") },
    )
}

@PreviewLightDark
@Composable
private fun NoLeadingPreview() {
    PctyListItem(
        heading = "heading ".repeat(5).trim(),
        showBottomBorder = false,
        paragraph = "paragraph ".repeat(5).trim(),
        trailing = { Text(text = "trailing") },
    )
}

@PreviewLightDark
@Composable
private fun HeaderBaseTextStylePreview() {
    PctyListItem(
        heading = "heading ".repeat(5).trim(),
        showBottomBorder = false,
        paragraph = "paragraph ".repeat(5).trim(),
        style = typography.label.base,
    )
}

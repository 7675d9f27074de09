/*
 * Draws a title bar with a row holding a leading slot, a weighted text column and a trailing slot,
 * over a caller-chosen background. When `expanded` is false, the title and hint sit inside the row
 * between the slots. When it is true, that column stays empty and the same two texts appear in a
 * block below the row, with a larger heading style. PreviewIconButton builds a circular tertiary
 * PctyButton with an icon, no text and an empty click handler, and the previews use it to fill the
 * slots in each layout combination.
 */
package com.brivivio.zalratra.designsystem.zest.components.titlebar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.extensions.isNotNullOrBlank
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * Represents a Pcty title bar container.
 */
@Composable
fun PctyTitleBar(
    modifier: Modifier = Modifier,
    text: PctyTitleBarText? = null,
    expanded: Boolean = false,
    backgroundColor: Color = colors.background.primary,
    leading: @Composable RowScope.() -> Unit = {},
    trailing: @Composable RowScope.() -> Unit = {},
) {
    // The caller's modifier is applied before the background. Padding sits on the inner Column, so
    // the background also covers the padded area.
    Box(
        modifier = modifier.background(color = backgroundColor),
        contentAlignment = Alignment.TopStart,
    ) {
        // This padding wraps both the slot row and the expanded block, so the expanded text lines
        // up inside the same outer insets.
        Column(
            modifier = Modifier.padding(
                horizontal = spacing.space_xs,
                vertical = spacing.space_md,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With a 48dp minimum height the bar keeps its height even with no text and a small
            // slot, as in NoTitleLeadingPreview.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Leading content is measured first and placed at the start edge because the
                // arrangement is Start.
                leading()

                // The weight(1f) column takes whatever width is left after the leading and
                // trailing slots are measured, which pushes trailing to the end edge. It is
                // emitted even when expanded and empty, so trailing stays right-aligned in both
                // modes.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = spacing.space_md),
                    verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // In collapsed mode the texts render inline with the slots, and the expanded
                    // block below is skipped.
                    if (!expanded) {
                        // A null `text` or null title makes the safe-call chain yield null, so `==
                        // true` is false and the title is skipped.
                        if (text?.title?.isNotNullOrBlank() == true) {
                            Text(
                                text = text.title,
                                color = colors.text.primary,
                                style = typography.heading.xxSmall,
                            )
                        }

                        // The hint is checked on its own, so a title without a hint, or a hint
                        // without a title, renders only the line that passes.
                        if (text?.hint?.isNotNullOrBlank() == true) {
                            Text(
                                text = text.hint,
                                color = colors.text.secondary,
                                style = typography.label.small,
                            )
                        }
                    }
                }

                // Trailing content comes last in the row.
                trailing()
            }

            // The expanded block sits below the row and adds space_lg horizontal and space_md
            // vertical padding on top of the outer padding.
            if (expanded) {
                Column(
                    modifier = Modifier.padding(
                        horizontal = spacing.space_lg,
                        vertical = spacing.space_md,
                    ),
                    verticalArrangement = Arrangement.spacedBy(spacing.space_sm),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The expanded title uses heading.small instead of the collapsed
                    // heading.xxSmall. The hint keeps the same label style in both modes.
                    if (text?.title?.isNotNullOrBlank() == true) {
                        Text(
                            text = text.title,
                            color = colors.text.primary,
                            style = typography.heading.small,
                        )
                    }

                    if (text?.hint?.isNotNullOrBlank() == true) {
                        Text(
                            text = text.hint,
                            color = colors.text.secondary,
                            style = typography.label.small,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Convenience wrapper for preview annotation icon button options for an Icon Button.
 */
@Composable
fun PreviewIconButton(icon: PctyButtonIcon) {
    // Passing `text = null` gives an icon-only button. The empty onClick means the preview buttons
    // do nothing when tapped.
    PctyButton(
        text = null,
        icon = icon,
        type = PctyButtonType.Common.Tertiary,
        shape = PctyButtonShape.Circle,
        onClick = {},
    )
}

/* Previews */
@Composable
@Preview
private fun CollapsedPreview() {
    // Uses the default `expanded = false` with a 7-word title and a 10-word hint, so both lines
    // render inline.
    PctyTitleBar(
        text = PctyTitleBarText.TitleAndHint(
            title = LoremIpsum(7).asCoherentText(),
            hint = LoremIpsum(10).asCoherentText(),
        ),
    )
}

@Composable
@Preview
private fun ExpandedPreview() {
    // Same text as the collapsed preview, but the lines move below the row in the larger title
    // style.
    PctyTitleBar(
        text = PctyTitleBarText.TitleAndHint(
            title = LoremIpsum(7).asCoherentText(),
            hint = LoremIpsum(10).asCoherentText(),
        ),
        expanded = true,
    )
}

@Composable
@Preview
private fun LeadingPreview() {
    PctyTitleBar(
        text = PctyTitleBarText.TitleAndHint(
            title = LoremIpsum(7).asCoherentText(),
            hint = LoremIpsum(10).asCoherentText(),
        ),
        leading = {
            PreviewIconButton(icon = PctyButtonIcon.Zest(ZestIcon.ArrowLeft))
        },
    )
}

@Composable
@Preview
private fun TrailingPreview() {
    PctyTitleBar(
        text = PctyTitleBarText.TitleAndHint(
            title = LoremIpsum(7).asCoherentText(),
            hint = LoremIpsum(10).asCoherentText(),
        ),
        trailing = {
            PreviewIconButton(icon = PctyButtonIcon.Zest(ZestIcon.Search))
        },
    )
}

@Composable
@Preview
private fun LeadingAndTrailingPreview() {
    PctyTitleBar(
        text = PctyTitleBarText.TitleAndHint(
            title = LoremIpsum(7).asCoherentText(),
            hint = LoremIpsum(10).asCoherentText(),
        ),
        leading = {
            PreviewIconButton(icon = PctyButtonIcon.Zest(ZestIcon.ArrowLeft))
        },
        trailing = {
            PreviewIconButton(icon = PctyButtonIcon.Zest(ZestIcon.Search))
        },
    )
}

@Composable
@Preview
private fun LeadingAndTrailingExpandedPreview() {
    PctyTitleBar(
        text = PctyTitleBarText.TitleAndHint(
            title = LoremIpsum(7).asCoherentText(),
            hint = LoremIpsum(10).asCoherentText(),
        ),
        expanded = true,
        leading = {
            PreviewIconButton(icon = PctyButtonIcon.Zest(ZestIcon.ArrowLeft))
        },
        trailing = {
            PreviewIconButton(icon = PctyButtonIcon.Zest(ZestIcon.Search))
        },
    )
}

/**
 * Uses the single-text variant with a 4-word string and only a trailing button.
 */
@Composable
@Preview
private fun TitleTrailingPreview() {
    PctyTitleBar(
        text = PctyTitleBarText.Title(
            text = LoremIpsum(4).asCoherentText(),
        ),
        trailing = {
            PreviewIconButton(icon = PctyButtonIcon.Zest(ZestIcon.Search))
        },
    )
}

@Composable
@Preview
private fun TitleLeadingPreview() {
    PctyTitleBar(
        text = PctyTitleBarText.Title(
            text = LoremIpsum(4).asCoherentText(),
        ),
        leading = {
            PreviewIconButton(icon = PctyButtonIcon.Zest(ZestIcon.ArrowLeft))
        },
    )
}

/**
 * Passes no `text`, so both checks fail and only the leading button appears in the 48dp row.
 */
@Composable
@Preview
private fun NoTitleLeadingPreview() {
    PctyTitleBar(
        leading = {
            PreviewIconButton(icon = PctyButtonIcon.Zest(ZestIcon.ArrowLeft))
        },
    )
}

@Composable
@Preview
private fun NoTitleAndDifferentBackgroundLeadingPreview() {
    // Overrides the default primary background to show that the color covers the whole bar.
    PctyTitleBar(
        backgroundColor = colors.background.done.quaternary,
        leading = {
            PreviewIconButton(icon = PctyButtonIcon.Zest(ZestIcon.ArrowLeft))
        },
    )
}

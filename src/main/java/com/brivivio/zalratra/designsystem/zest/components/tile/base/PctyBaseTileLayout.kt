/*
 * Draws a rounded tile card with an optional top row, an animated label, optional subtitle and
 * body paragraphs and an optional footer strip, plus an optional field message below the card. The
 * top-content variant decides both the child alignment and whether a trailing slot exists. The
 * card merges its descendants' semantics into one accessibility node, while the field message sits
 * outside the clipped, bordered card with its own description.
 */
package com.brivivio.zalratra.designsystem.zest.components.tile.base

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.components.text.PctyInfoText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTag
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * Minimum height of the footer row, so a short message still gets a strip of at least this height.
 */
private val footerContentHeight = 40.dp

@Composable
internal fun PctyBaseTileLayout(
    label: String,
    topContent: PctyTileTopContent,
    backgroundColor: Color,
    subtitle: String?,
    body: String?,
    stroke: BorderStroke?,
    fieldMessage: PctyTileFieldMessage?,
    footer: PctyTileFooter?,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
) {
    // Recomputed only when topContent changes: Centered centres every child of the padded column,
    // LeftAligned puts them at the start.
    val contentHorizontalAlignment =
        remember(topContent) {
            when (topContent) {
                is PctyTileTopContent.Centered -> Alignment.CenterHorizontally
                is PctyTileTopContent.LeftAligned -> Alignment.Start
            }
        }
    val shape = RoundedCornerShape(borders.radius.lg)

    // The outer column asks for its minimum intrinsic width, and the space_xxs gap separates the
    // card from the field message.
    Column(
        modifier = modifier.width(IntrinsicSize.Min),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xxs),
    ) {
        // The border is drawn before the clip and the background after it, so the stroke follows
        // the rounded shape and the fill gets rounded corners. contentModifier is appended last,
        // so it acts inside the clipped, merged node.
        Column(
            modifier = Modifier
                .then(if (stroke != null) Modifier.border(stroke, shape) else Modifier)
                .clip(shape)
                .background(backgroundColor)
                .fillMaxWidth()
                .width(IntrinsicSize.Max)
                .semantics(mergeDescendants = true) {}
                .then(contentModifier),
            verticalArrangement = Arrangement.Top,
        ) {
            Column(
                modifier = Modifier.padding(spacing.space_xl),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = contentHorizontalAlignment,
            ) {
                val leadingContent = topContent.leadingContent
                // Only LeftAligned carries a trailing slot, so a Centered tile always gets null
                // here.
                val trailingContent = (topContent as? PctyTileTopContent.LeftAligned)?.trailingContent
                // The top row and its following spacer are emitted only when at least one slot
                // exists, so the label is not pushed down by an empty row.
                if (leadingContent != null || trailingContent != null) {
                    TopContent(leadingContent, trailingContent)
                }
                AnimatedContent(label, content = labelAnimatedContent)
                // A null or blank value is skipped, so a subtitle of "  " renders nothing.
                if (!subtitle.isNullOrBlank()) {
                    ParagraphText(subtitle)
                }
                if (!body.isNullOrBlank()) {
                    ParagraphText(body)
                }
            }
            // The footer sits outside the padded column, so its background spans the card's full
            // width up to the clipped edges.
            if (footer != null) {
                FooterContent(footer)
            }
        }
        // The message is shown below the card and only when its text is non-blank.
        if (fieldMessage != null && fieldMessage.text.isNotBlank()) {
            FieldMessage(fieldMessage)
        }
    }
}

@Composable
private fun TopContent(
    leadingContent: (@Composable () -> Unit)?,
    trailingContent: (@Composable () -> Unit)?,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        leadingContent?.invoke()
        if (trailingContent != null) {
            // The weight pushes the trailing content to the row's end, and the minimum width keeps
            // at least space_lg between the two slots.
            Spacer(modifier = Modifier
                .weight(1f)
                .widthIn(min = spacing.space_lg))
            trailingContent()
        }
    }
    // This spacer lies outside the Row, in the parent column, and separates the top row from the
    // label.
    Spacer(modifier = Modifier.height(spacing.space_xl))
}

@Composable
private fun FooterContent(footer: PctyTileFooter) {
    Row(
        modifier = Modifier
            .heightIn(min = footerContentHeight)
            .background(colors.background.secondary)
            .padding(horizontal = spacing.space_lg),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight lets the message take whatever width the tag leaves.
        Text(
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .padding(start = spacing.space_md)
                .padding(vertical = spacing.space_xs)
                .weight(1f),
            text = footer.message,
            style = typography.label.xSmall,
            color = colors.text.secondary,
        )
        // The status tag is drawn only when the footer has one.
        footer.tag?.let { tag ->
            PctyStatusTag(
                text = tag.text,
                type = tag.type,
                modifier = Modifier
                    .width(IntrinsicSize.Min)
                    .padding(vertical = spacing.space_md),
            )
        }
    }
}

@Composable
private fun FieldMessage(message: PctyTileFieldMessage) {
    // Computed here because the semantics block is not a composable scope
    val messageDescription = message.contentDescription
    // clearAndSetSemantics replaces the semantics of the text and the icon with the single
    // precomputed description.
    PctyInfoText(
        text = message.text,
        color = message.state.textColor,
        textStyle = typography.label.xSmall,
        modifier = Modifier
            .clearAndSetSemantics { contentDescription = messageDescription },
        iconContent = message.state.icon?.let { iconName ->
            {
                PctyIcon(
                    icon = PctyButtonIcon.Zest(iconName),
                    size = PctyIconSize.Sm,
                    color = message.state.iconColor,
                )
            }
        },
    )
}

@Composable
private fun ParagraphText(text: String) {
    // Changing the text runs the AnimatedContent transition, keyed on the string.
    AnimatedContent(text, content = paragraphAnimatedContent)
}

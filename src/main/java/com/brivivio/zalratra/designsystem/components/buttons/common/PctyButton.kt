/*
 * Renders a common-style button by wrapping PctyBaseButtonLayout, which receives colors and a
 * border derived from the button type. An interaction source is built first because hover state is
 * read from it. That hover state feeds color selection before the layout draws. The private
 * previews show a primary button at default width, then fill-width buttons with sample text of
 * increasing length.
 */
package com.brivivio.zalratra.designsystem.components.buttons.common

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

import com.brivivio.zalratra.designsystem.components.buttons.base.PctyBaseButtonLayout
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.utils.NoRippleInteractionSource
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing

@Composable
fun PctyButton(
    text: String,
    type: PctyButtonType.Common,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: PctyButtonShape = PctyButtonShape.Capsule,
    size: PctyButtonSize = PctyButtonSize.Default,
    icon: PctyButtonIcon = PctyButtonIcon.None,
    width: PctyButtonWidth = PctyButtonWidth.Hug,
    secondaryText: String? = null,
    bordered: Boolean = false,
    disableRipple: Boolean = false,
) {
    // Keyed on disableRipple, so flipping the flag builds a new source; without the key the first
    // source would stay for the life of the composition.
    val interactionSource: MutableInteractionSource = remember(disableRipple) {
        if (disableRipple) {
            NoRippleInteractionSource()
        } else {
            MutableInteractionSource()
        }
    }

    // Reads hover from the same source handed to the layout below, so pointer events the layout
    // records trigger recomposition with new colors.
    val isHoveredByPointer by interactionSource.collectIsHoveredAsState()
    // Colors depend on both the ripple flag and current hover, so they are recomputed on every
    // hover change.
    val buttonColors = type.getButtonColors(disableRipple, isHoveredByPointer)

    // The border comes from the type, with bordered deciding which stroke the type returns.
    val buttonBorderStroke = type.getButtonBorderStroke(bordered)

    // disabled and processing are fixed to false here, and secondaryText is passed as
    // contentDescription rather than shown as a second label.
    PctyBaseButtonLayout(
        text = text,
        buttonColors = buttonColors,
        interactionSource = interactionSource,
        shape = shape,
        size = size,
        disabled = false,
        processing = false,
        onClick = onClick,
        icon = icon,
        width = width,
        contentDescription = secondaryText,
        modifier = modifier,
        border = buttonBorderStroke
    )
}

@Composable
@PreviewLightDark
private fun PctyButtonDefaultTypePreview() {
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White)
        ) {
            PctyButton(
                text = "Button Text",
                onClick = {},
                type = PctyButtonType.Common.Primary,
                modifier = Modifier.padding(spacing.space_xl),
            )
        }
    }
}

@Composable
@Preview
private fun PctyButtonSingleLinePreview(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    // Takes the first 21 characters of the sample text, matching this preview's single-line name;
    // substring throws if the text is shorter.
    PctyButton(
        text = text.substring(0, 21),
        onClick = remember { { } },
        type = PctyButtonType.Common.Primary,
        modifier = Modifier.padding(spacing.space_xl),
        width = PctyButtonWidth.Fill
    )
}

@Composable
@Preview
private fun PctyButtonTwoLinePreview(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    // Takes 56 characters to match the two-line name; like the other previews it uses Fill width,
    // so wrapping depends on the preview's width.
    PctyButton(
        text = text.substring(0, 56),
        onClick = remember { { } },
        type = PctyButtonType.Common.Primary,
        modifier = Modifier.padding(spacing.space_xl),
        width = PctyButtonWidth.Fill
    )
}

@Composable
@Preview
private fun PctyButtonThreeLinePreview(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    // Takes 72 characters to match the three-line name.
    PctyButton(
        text = text.substring(0, 72),
        onClick = remember { { } },
        type = PctyButtonType.Common.Primary,
        modifier = Modifier.padding(spacing.space_xl),
        width = PctyButtonWidth.Fill
    )
}

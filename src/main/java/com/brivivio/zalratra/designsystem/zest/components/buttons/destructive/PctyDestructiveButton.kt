/*
 * Draws a destructive-style button and a grid of its variants. The public composable keeps one
 * interaction source per processing state, reads hover from that source, gets colours from the
 * destructive type and padding from size and shape. It then passes everything, with the same
 * interaction source, to the shared base button layout. The private composable stacks every
 * destructive type and size in three labelled rows: default, disabled and processing.
 */
package com.brivivio.zalratra.designsystem.zest.components.buttons.destructive

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyBaseButtonLayout
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.getPctyButtonContentPadding
import com.brivivio.zalratra.designsystem.zest.components.buttons.utils.NoRippleInteractionSource
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Destructive button component.
 *
 */
@Composable
fun PctyDestructiveButton(
    text: String?,
    type: PctyButtonType.Destructive,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: PctyButtonShape = PctyButtonShape.Capsule,
    size: PctyButtonSize = PctyButtonSize.Default,
    icon: PctyButtonIcon? = null,
    width: PctyButtonWidth = PctyButtonWidth.Hug,
    contentDescription: String? = null,
    isDisabled: Boolean = false,
    isProcessing: Boolean = false
) {

    // No ripple feedback while the button is processing
    val interactionSource = remember(isProcessing) {
        // Because remember is keyed on isProcessing, flipping that flag builds a new source and
        // drops the old one. The hover state collected below then restarts from the new source,
        // and hover recorded on the old one is not carried over.
        if (isProcessing) {
            NoRippleInteractionSource()
        } else {
            // Outside processing, a plain MutableInteractionSource is used. The same instance goes
            // to the base layout, so interactions emitted there are what the hover flag below
            // observes.
            MutableInteractionSource()
        }
    }

    // collectIsHoveredAsState is true between a HoverInteraction.Enter and its matching Exit on
    // this source. Delegating with by makes a hover change recompose this function, which
    // recomputes buttonColors.
    val isInteractionSourceHovered by interactionSource.collectIsHoveredAsState()

    // Colours depend only on the processing flag and hover. isDisabled is not an input here; it
    // reaches only the base layout.
    val buttonColors = type.getButtonColors(
        isProcessing,
        isInteractionSourceHovered
    )

    // size and shape are handed over as given.
    val contentPadding = getPctyButtonContentPadding(
        size = size,
        shape = shape
    )

    // Arguments are named, because several neighbours share a type (isDisabled and isProcessing
    // are both Boolean; text and contentDescription are both String?). The border slot is unused.
    PctyBaseButtonLayout(
        text = text,
        buttonColors = buttonColors,
        interactionSource = interactionSource,
        shape = shape,
        size = size,
        contentPadding = contentPadding,
        isDisabled = isDisabled,
        isLoading = isProcessing,
        onClick = onClick,
        icon = icon,
        width = width,
        border = null,
        contentDescription = contentDescription,
        modifier = modifier
    )
}

/**
 * Builds one column per destructive type. Each column has, for every size, a caption and then
 * three rows: default, disabled and processing. Each row holds the same three buttons: a text
 * capsule, a capsule with text and icon, and an icon-only circle. All onClick handlers are empty
 * lambdas.
 */
@Composable
private fun PctyDestructiveButtonDefaultTypePreview() {
    // The outer row spaces the type columns by space_xl and centres them horizontally.
    Row(
        modifier = Modifier.padding(spacing.space_xl),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl, Alignment.CenterHorizontally)
    ) {
        // Columns follow the order in which PctyButtonType.Destructive.entries lists them.
        PctyButtonType.Destructive.entries.forEach { destructiveType ->
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each size gets a block of three captioned rows. A caption shows the type and
                // size through their string forms around the state word, so a block has three
                // captions.
                PctyButtonSize.entries.forEach { size ->
                    Text("$destructiveType Default $size")
                    // The default row is padded below by space_lg. The disabled and processing
                    // rows further down use space_xl.
                    Row(
                        modifier = Modifier.padding(bottom = spacing.space_lg),
                        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs)
                    ) {
                        // Only text, type, shape and size are set, so icon, width,
                        // contentDescription and both flags keep their defaults.
                        PctyDestructiveButton(
                            text = "Button",
                            type = destructiveType,
                            onClick = {},
                            shape = PctyButtonShape.Capsule,
                            size = size
                        )
                        // Adds an icon from the ic_plus drawable, wrapped as
                        // PctyButtonIcon.Legacy, next to the same text.
                        PctyDestructiveButton(
                            text = "Button",
                            type = destructiveType,
                            onClick = {},
                            shape = PctyButtonShape.Capsule,
                            size = size,
                            icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus))
                        )
                        // Passing null text with the Circle shape gives the icon-only variant.
                        // contentPadding for it comes from Circle instead of Capsule.
                        PctyDestructiveButton(
                            text = null,
                            type = destructiveType,
                            onClick = {},
                            shape = PctyButtonShape.Circle,
                            size = size,
                            icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus))
                        )
                    }

                    // Same three buttons as the default row, each with isDisabled = true. That
                    // flag does not change the colours computed above, only what the base layout
                    // receives.
                    Text("$destructiveType Disabled $size")
                    Row(
                        modifier = Modifier.padding(bottom = spacing.space_xl),
                        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs)
                    ) {
                        PctyDestructiveButton(
                            text = "Button",
                            type = destructiveType,
                            onClick = {},
                            shape = PctyButtonShape.Capsule,
                            size = size,
                            isDisabled = true
                        )
                        PctyDestructiveButton(
                            text = "Button",
                            type = destructiveType,
                            onClick = {},
                            shape = PctyButtonShape.Capsule,
                            size = size,
                            icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
                            isDisabled = true
                        )
                        PctyDestructiveButton(
                            text = null,
                            type = destructiveType,
                            onClick = {},
                            shape = PctyButtonShape.Circle,
                            size = size,
                            icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
                            isDisabled = true
                        )
                    }

                    // Each button here sets isProcessing = true. That selects
                    // NoRippleInteractionSource, feeds the processing colours and passes isLoading
                    // = true to the base layout.
                    Text("$destructiveType Processing $size")
                    Row(
                        modifier = Modifier.padding(bottom = spacing.space_xl),
                        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs)
                    ) {
                        PctyDestructiveButton(
                            text = "Button",
                            type = destructiveType,
                            onClick = {},
                            shape = PctyButtonShape.Capsule,
                            size = size,
                            isProcessing = true
                        )
                        PctyDestructiveButton(
                            text = "Button",
                            type = destructiveType,
                            onClick = {},
                            shape = PctyButtonShape.Capsule,
                            size = size,
                            icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
                            isProcessing = true
                        )
                        // The icon-only processing circle closes the row, so every type and size
                        // block ends with the same three-button pattern.
                        PctyDestructiveButton(
                            text = null,
                            type = destructiveType,
                            onClick = {},
                            shape = PctyButtonShape.Circle,
                            size = size,
                            icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
                            isProcessing = true
                        )
                    }
                }
            }
        }
    }
}

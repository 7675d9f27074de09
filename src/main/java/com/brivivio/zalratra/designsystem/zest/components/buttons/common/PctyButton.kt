/*
 * Renders the common button by working out its colors, border and padding from its type, size,
 * shape and state, then passing everything to PctyBaseButtonLayout to draw. PctyButton picks an
 * interaction source keyed on the loading flag and reads hover state from it. It gets colors and
 * border from the type and padding from getPctyButtonContentPadding. The private composables below
 * show every common type and size in default, disabled and processing states, plus full-width
 * samples built from slices of placeholder text.
 */
package com.brivivio.zalratra.designsystem.zest.components.buttons.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyBaseButtonLayout
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.utils.NoRippleInteractionSource
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Zest common button component.
 *
 * @param text - The text displayed on the button, or null for no text.
 * @param type - The color variation for this button, e.g. [PctyButtonType.Common.Primary].
 * @param onClick - Set the action that should be executed when the button is pressed
 * @param modifier - An optional [Modifier] for this composable
 * @param shape - The shape type for this button. The supported values are:
 * - [PctyButtonShape.Capsule]
 * - [PctyButtonShape.Circle]
 * @param size - The size specification for this button. The supported values are:
 * - [PctyButtonSize.Default]
 * - [PctyButtonSize.Small]
 * @param icon - The icon used to add a graphic cue to this button, e.g.
 * - [PctyButtonIcon.Zest]
 * - [PctyButtonIcon.Legacy]
 * @param color - The color tint for this button, which will be applied to the [icon] if any
 * @param width - Size strategy for this button, e.g.
 * - [PctyButtonWidth.Hug]
 * - [PctyButtonWidth.Fill]
 * @param contentDescription - Description to be used by accessibility services.
 * @param isDisabled - Whether the button should be disabled. When false, this button will be enabled
 * @param isLoading - Whether the button shows a processing state. While true, the button colors are derived
 * from this state and a non-rippling interaction source is used.
 */
@Composable
fun PctyButton(
    text: String?,
    type: PctyButtonType.Common,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: PctyButtonShape = PctyButtonShape.Capsule,
    size: PctyButtonSize = PctyButtonSize.Default,
    icon: PctyButtonIcon? = null,
    color: Color? = null,
    width: PctyButtonWidth = PctyButtonWidth.Hug,
    contentDescription: String? = null,
    isDisabled: Boolean = false,
    isLoading: Boolean = false
) {
    // Keyed on isLoading, so a new source is created each time loading toggles and the same one is
    // kept across other recompositions. This one instance feeds both the hover collection below
    // and the base layout, so both see the same interactions.
    val interactionSource = remember(isLoading) {
        if (isLoading) {
            NoRippleInteractionSource()
        } else MutableInteractionSource()
    }
    // Hover becomes observable state, so a hover change recomposes PctyButton and reruns
    // getButtonColors with the new value.
    val isHovered by interactionSource.collectIsHoveredAsState()

    // The loading flag is passed as isPressed, so a loading button gets the colors getButtonColors
    // returns for a pressed one. This function reads no actual press interactions.
    val colors = type.getButtonColors(isPressed = isLoading, isHovered = isHovered)
    // The border is turned off through noBorder whenever the button is disabled; enabled buttons
    // take whatever stroke the type supplies.
    val border = type.getButtonBorderStroke(noBorder = isDisabled)
    // Padding depends only on size and shape, never on state, so a button keeps the same
    // dimensions when it becomes disabled or loading.
    val contentPadding = getPctyButtonContentPadding(size = size, shape = shape)

    // The base layout gets isDisabled and isLoading directly along with the colors derived from
    // them. The color parameter is forwarded only as iconColor, so it has no effect on the text or
    // background.
    PctyBaseButtonLayout(
        text = text,
        buttonColors = colors,
        interactionSource = interactionSource,
        shape = shape,
        size = size,
        contentPadding = contentPadding,
        isDisabled = isDisabled,
        isLoading = isLoading,
        onClick = onClick,
        icon = icon,
        width = width,
        border = border,
        contentDescription = contentDescription,
        modifier = modifier,
        iconColor = color
    )
}

@Composable
fun getPctyButtonContentPadding(size: PctyButtonSize, shape: PctyButtonShape): PaddingValues {
    return when (size) {
        PctyButtonSize.Default -> {
            when (shape) {
                // A capsule gets more horizontal than vertical padding (xl by lg), which leaves
                // room on each side of the label.
                PctyButtonShape.Capsule -> PaddingValues(
                    horizontal = spacing.space_xl,
                    vertical = spacing.space_lg
                )

                // A circle uses one value for all four sides, so an icon-only button has the same
                // inset on every side.
                PctyButtonShape.Circle -> PaddingValues(spacing.space_lg)
            }
        }

        // Small is each Default value moved down one spacing step: a capsule goes from xl by lg to
        // lg by md, and a circle from lg to md.
        PctyButtonSize.Small -> {
            when (shape) {
                PctyButtonShape.Capsule -> PaddingValues(
                    horizontal = spacing.space_lg,
                    vertical = spacing.space_md
                )

                PctyButtonShape.Circle -> PaddingValues(spacing.space_md)
            }
        }
    }
}

/**
 * Builds a grid with one column for each common type, stacking every size in three labelled rows
 * of buttons.
 */
@Composable
private fun PctyButtonDefaultTypePreview() {
    Row(
        modifier = Modifier.padding(spacing.space_xl),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // Columns follow the declaration order of PctyButtonType.Common.entries, and rows within a
        // column follow PctyButtonSize.entries.
        PctyButtonType.Common.entries.forEach { type ->
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // For each size, each row shows a text-only capsule, a capsule with text and icon,
                // and an icon-only circle in the same state.
                PctyButtonSize.entries.forEach { size ->
                    Text(text = "$type Default ${size}")
                    Row(
                        modifier = Modifier.padding(bottom = spacing.space_lg),
                        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs)
                    ) {
                        PctyButton(
                            text = "Button",
                            type = type,
                            onClick = { },
                            shape = PctyButtonShape.Capsule,
                            size = size
                        )
                        PctyButton(
                            text = "Button",
                            type = type,
                            onClick = { },
                            shape = PctyButtonShape.Capsule,
                            size = size,
                            icon = PctyButtonIcon.Legacy(painter = painterResource(R.drawable.ic_plus))
                        )
                        // The text is null, so the circle carries only the plus icon.
                        PctyButton(
                            text = null,
                            type = type,
                            onClick = { },
                            shape = PctyButtonShape.Circle,
                            size = size,
                            icon = PctyButtonIcon.Legacy(painter = painterResource(R.drawable.ic_plus))
                        )
                    }

                    Text(text = "$type Disabled ${size}")
                    Row(
                        modifier = Modifier.padding(bottom = spacing.space_xl),
                        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs)
                    ) {
                        PctyButton(
                            text = "Button",
                            type = type,
                            onClick = { },
                            shape = PctyButtonShape.Capsule,
                            size = size,
                            isDisabled = true
                        )
                        // Disabled and loading together: the border is dropped because of
                        // isDisabled, and the pressed color set is chosen because of isLoading.
                        PctyButton(
                            text = "Button",
                            type = type,
                            onClick = { },
                            shape = PctyButtonShape.Capsule,
                            size = size,
                            isDisabled = true,
                            isLoading = true
                        )
                        // Pairing the icon with isDisabled shows how the base layout treats an
                        // icon on a disabled button.
                        PctyButton(
                            text = "Button",
                            type = type,
                            onClick = { },
                            shape = PctyButtonShape.Capsule,
                            size = size,
                            icon = PctyButtonIcon.Legacy(painter = painterResource(R.drawable.ic_plus)),
                            isDisabled = true
                        )
                        // The disabled circle has no border either, because the border depends
                        // only on isDisabled and not on shape.
                        PctyButton(
                            text = null,
                            type = type,
                            onClick = { },
                            shape = PctyButtonShape.Circle,
                            size = size,
                            icon = PctyButtonIcon.Legacy(painter = painterResource(R.drawable.ic_plus)),
                            isDisabled = true
                        )
                    }

                    Text(text = "$type Processing ${size}")
                    Row(
                        modifier = Modifier.padding(bottom = spacing.space_xl),
                        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs)
                    ) {
                        // Each processing button uses the non-rippling interaction source and
                        // pressed colors, chosen by isLoading in PctyButton.
                        PctyButton(
                            text = "Button",
                            type = type,
                            onClick = { },
                            shape = PctyButtonShape.Capsule,
                            size = size,
                            isLoading = true
                        )
                        PctyButton(
                            text = "Button",
                            type = type,
                            onClick = { },
                            shape = PctyButtonShape.Capsule,
                            size = size,
                            icon = PctyButtonIcon.Legacy(painter = painterResource(R.drawable.ic_plus)),
                            isLoading = true
                        )
                        PctyButton(
                            text = null,
                            type = type,
                            onClick = { },
                            shape = PctyButtonShape.Circle,
                            size = size,
                            icon = PctyButtonIcon.Legacy(painter = painterResource(R.drawable.ic_plus)),
                            isLoading = true
                        )
                    }
                }
            }
        }
    }
}

/**
 * Takes placeholder text from the LoremIpsum provider and shows a full-width primary button with a
 * short label.
 */
@Composable
private fun PctyButtonSingleLinePreview(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    // Keeps characters at indices 0 through 20, 21 characters in all; substring throws if the
    // provided text is shorter than 21 characters.
    val shortText = text.substring(startIndex = 0, endIndex = 21)

    PctyButton(
        text = shortText,
        type = PctyButtonType.Common.Primary,
        onClick = { },
        modifier = Modifier.padding(spacing.space_xl),
        width = PctyButtonWidth.Fill
    )
}

@Composable
private fun PctyButtonTwoLinePreview(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    // Keeps the first 56 characters; with Fill width, the number of lines shown depends on the
    // width of the preview.
    val shortText = text.substring(startIndex = 0, endIndex = 56)

    PctyButton(
        text = shortText,
        type = PctyButtonType.Common.Primary,
        onClick = { },
        modifier = Modifier.padding(spacing.space_xl),
        width = PctyButtonWidth.Fill
    )
}

@Composable
private fun PctyButtonThreeLinePreview(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    // Keeps the first 72 characters, the longest of the three text samples, to show how the layout
    // handles a long label.
    val shortText = text.substring(startIndex = 0, endIndex = 72)

    PctyButton(
        text = shortText,
        type = PctyButtonType.Common.Primary,
        onClick = { },
        modifier = Modifier.padding(spacing.space_xl),
        width = PctyButtonWidth.Fill
    )
}

/**
 * Shows a Zest check icon with a red tint; the red reaches only the icon through iconColor, while
 * the text keeps the Primary type's colors.
 */
@Composable
private fun PctyButtonTintedIconPreview() {
    PctyButton(
        text = "text_value",
        type = PctyButtonType.Common.Primary,
        onClick = { },
        icon = PctyButtonIcon.Zest(icon = ZestIcon.Check),
        color = Color.Red
    )
}

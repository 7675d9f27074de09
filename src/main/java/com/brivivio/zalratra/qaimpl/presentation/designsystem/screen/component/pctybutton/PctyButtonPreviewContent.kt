/*
 * Builds a scrolling QA gallery of the shared PctyButton component, one section per
 * PctyButtonType.Common entry. PctyButtonPreviewContent walks the type entries and hands each one
 * to TypePreview. TypePreview asks PctyButtonComponentCard for a width-specific body and routes
 * each width to either HugButtons or FillButtons. Those two functions draw fixed grids of buttons
 * in their normal, disabled and pressed states at both sizes. No state is kept; every button gets
 * a no-op click handler, so the gallery only shows how the buttons look.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.pctybutton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.base.environment.isQaRedesignBuild
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing

/**
 * Applies no theme of its own, so a caller must wrap it in one, as PctyButtonComponentPreview does
 * with LegacyBrivivioTheme.
 */
@Composable
internal fun PctyButtonPreviewContent() {
    // Each type section holds up to 24 buttons (18 in the hug layout and 6 in the fill layout), so
    // a LazyColumn composes sections only as they scroll into view instead of building every type
    // at once.
    LazyColumn {
        // Sections follow the declaration order of PctyButtonType.Common, because entries lists
        // enum constants in that order.
        items(PctyButtonType.Common.entries) { type ->
            if (type != PctyButtonType.Common.Subdued || isQaRedesignBuild()) {
                TypePreview(type)
            }
        }
    }
}

/**
 * Renders one type's section, using the enum constant's name as the card's label.
 */
@Composable
private fun TypePreview(
    type: PctyButtonType.Common,
) {
    // The card calls this lambda with a PctyButtonWidth value. The when covers Hug and Fill, and
    // each branch draws the matching layout for this type.
    PctyButtonComponentCard(type.name, true) { width ->
        when (width) {
            PctyButtonWidth.Hug -> HugButtons(type)
            PctyButtonWidth.Fill -> FillButtons(type)
        }
    }
}

/**
 * Lays out three columns side by side: capsules with a leading icon, capsules without an icon, and
 * circles with a leading icon. Every column repeats the same six buttons, Default size
 * normal/disabled/pressed and then Small size normal/disabled/pressed, so the variants line up row
 * by row for comparison. No width argument is passed, so these buttons use PctyButton's default
 * width.
 */
@Composable
private fun HugButtons(type: PctyButtonType.Common) {
    // A horizontal LazyRow lets the three columns scroll sideways when together they are wider
    // than the screen. space_xl pads the outer edge and also separates the columns.
    LazyRow(
        contentPadding = PaddingValues(spacing.space_xl),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
    ) {
        // The first column is capsule shape with the plus icon as a leading slot.
        item {
            // space_md separates the buttons vertically, and Start alignment keeps them
            // left-aligned even though their widths differ.
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_md),
                horizontalAlignment = Alignment.Start,
            ) {
                // painterResource is a composable call, so each button resolves the plus drawable
                // during composition inside this item.
                PctyButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                    leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
                )
                // disabled = true shows the disabled look. The onClick lambda is empty in every
                // case, so nothing happens on tap either way.
                PctyButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                    leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
                    disabled = true,
                )
                // pressed = true draws the pressed state without needing a touch, so QA can
                // inspect it in a still view.
                PctyButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                    leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
                    pressed = true,
                )
                // The Small rows repeat the three Default rows above with only the size changed.
                PctyButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                    leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
                )
                PctyButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                    leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
                    disabled = true,
                )
                PctyButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                    leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
                    pressed = true,
                )
            }
        }
        // The second column matches the first but drops leadingIconSlot, showing the text-only
        // capsule.
        item {
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_md),
                horizontalAlignment = Alignment.Start,
            ) {
                PctyButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                )
                PctyButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                    disabled = true,
                )
                PctyButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                    pressed = true,
                )
                PctyButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                )
                PctyButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                    disabled = true,
                )
                PctyButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                    pressed = true,
                )
            }
        }
        // The third column switches to the Circle shape while keeping the leading icon and the
        // same text labels.
        item {
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_md),
                horizontalAlignment = Alignment.Start,
            ) {
                PctyButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Default,
                    leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
                )
                PctyButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Default,
                    leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
                    disabled = true,
                )
                PctyButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Default,
                    leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
                    pressed = true,
                )
                PctyButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Small,
                    leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
                )
                PctyButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Small,
                    leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
                    disabled = true,
                )
                PctyButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Small,
                    leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
                    pressed = true,
                )
            }
        }
    }
}

/**
 * Draws the fill-width variants. It covers only the capsule shape with a leading icon, so the six
 * buttons follow the same Default/Small by normal/disabled/pressed order as one hug column.
 */
@Composable
private fun FillButtons(type: PctyButtonType.Common) {
    // A plain Column is used instead of a LazyRow, because fill-width buttons stretch to the
    // available width and so cannot sit side by side. Vertical spacing is space_xs, tighter than
    // the space_md used between hug buttons.
    Column(
        modifier = Modifier.padding(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
        horizontalAlignment = Alignment.Start,
    ) {
        // width = PctyButtonWidth.Fill is set on every button here. Without it they would fall
        // back to the default width and this section would look like the hug layout.
        PctyButton(
            text = "Default",
            type = type,
            onClick = {},
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Default,
            leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
            width = PctyButtonWidth.Fill,
        )
        PctyButton(
            text = "Default",
            type = type,
            onClick = {},
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Default,
            leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
            width = PctyButtonWidth.Fill,
            disabled = true,
        )
        PctyButton(
            text = "Default",
            type = type,
            onClick = {},
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Default,
            leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
            width = PctyButtonWidth.Fill,
            pressed = true,
        )
        PctyButton(
            text = "Small",
            type = type,
            onClick = {},
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Small,
            leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
            width = PctyButtonWidth.Fill,
        )
        PctyButton(
            text = "Small",
            type = type,
            onClick = {},
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Small,
            leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
            width = PctyButtonWidth.Fill,
            disabled = true,
        )
        PctyButton(
            text = "Small",
            type = type,
            onClick = {},
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Small,
            leadingIconSlot = PctyButtonIcon.PainterResource(painter = painterResource(id = R.drawable.ic_legacy_plus)),
            width = PctyButtonWidth.Fill,
            pressed = true,
        )
    }
}

/**
 * Previews the [PctyButton] Jetpack Compose UI component.
 */
@Composable
private fun PctyButtonComponentPreview() {
    // LegacyBrivivioTheme wraps the content, so the buttons render under that theme rather than
    // any theme from the caller.
    LegacyBrivivioTheme {
        // The same content function is shown here inside an explicit theme, because the function
        // itself applies none.
        PctyButtonPreviewContent()
    }
}

/*
 * Renders a QA showcase of every destructive button type in Compose. The entry point builds a lazy
 * list with one card per destructive type, and each card hands a width choice back to its content
 * lambda. The Hug width draws a horizontally scrolling row of three six-button columns, and the
 * Fill width draws one column of six full-width buttons. All buttons use fixed labels, a plus icon
 * from the design-system resources where one is set, and no-op click handlers, so the screen only
 * shows appearance and has no state of its own.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.buttons.destructive

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.destructive.PctyDestructiveButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.buttons.common.PctyButtonComponentCard

/**
 * Top-level showcase content with no theme of its own. It draws exactly one card per destructive
 * type, so the screen's length grows with the number of enum entries, and an empty entry list
 * leaves an empty list.
 */
@Composable
fun PctyDestructiveButtonPreviewContent() {
    LazyColumn {
        // The entries list fixes the card order to the declaration order of the destructive types.
        // Each item's content lambda receives that type as it, which is passed on unchanged.
        items(PctyButtonType.Destructive.entries) {
            TypePreview(it)
        }
    }
}

/**
 * Builds one card for a single destructive type, titled with the enum constant's name. It is
 * internal rather than private, so other code in the same module can place a single type's card.
 */
@Composable
internal fun TypePreview(type: PctyButtonType.Destructive) {
    // With showOptions enabled, the card chooses the width and passes it to the trailing lambda.
    // The lambda then picks the button layout from that width alone.
    PctyButtonComponentCard(
        title = type.name,
        showOptions = true
    ) { width ->
        when (width) {
            // Hug yields 18 buttons per card: three columns of six. With two destructive types,
            // for example, the Hug screen shows 36 buttons in total.
            PctyButtonWidth.Hug -> HugButtons(type)
            // Fill yields six buttons per card, all capsules with the icon.
            PctyButtonWidth.Fill -> FillButtons(type)
        }
    }
}

/**
 * Hug buttons never pass a width argument, so their width comes from the button component's
 * default. Only FillButtons sets PctyButtonWidth.Fill explicitly.
 */
@Composable
private fun HugButtons(type: PctyButtonType.Destructive) {
    // The three columns sit side by side with space_xl between them and around the edges. Being a
    // LazyRow, the row scrolls sideways when the columns are wider than the card.
    LazyRow(
        contentPadding = PaddingValues(spacing.space_xl),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
    ) {
        // First column: capsule buttons with the plus icon. Each column keeps the same order:
        // Default enabled, disabled and enabled again, then Small in the same three states.
        item {
            // Inside each column the six buttons are stacked with space_md between them, a looser
            // gap than the space_xs used in FillButtons.
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_md)
            ) {
                // The empty onClick lambda means pressing any showcase button has no effect beyond
                // the component's own visual feedback.
                PctyDestructiveButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                    icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus))
                )
                // Apart from the isDisabled flag, this button's arguments match the one above, so
                // the pair shows only the disabled change.
                PctyDestructiveButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                    icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
                    isDisabled = true
                )
                // This button omits isDisabled, so it uses the component's default value, the same
                // as the first button in the column.
                PctyDestructiveButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                    icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
                )
                PctyDestructiveButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                    icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus))
                )
                PctyDestructiveButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                    icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
                    isDisabled = true
                )
                PctyDestructiveButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                    icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
                )
            }
        }
        // The second column keeps the capsule shape but passes no icon, so it shows the text-only
        // form of each size and state.
        item {
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_md)
            ) {
                PctyDestructiveButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default
                )
                PctyDestructiveButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                    isDisabled = true
                )
                PctyDestructiveButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                )
                PctyDestructiveButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small
                )
                PctyDestructiveButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                    isDisabled = true
                )
                PctyDestructiveButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                )
            }
        }
        // The third column switches to the circle shape with the plus icon. The text argument is
        // still given, so how a circle treats its label is left to the component.
        item {
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_md)
            ) {
                PctyDestructiveButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Default,
                    icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus))
                )
                PctyDestructiveButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Default,
                    icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
                    isDisabled = true
                )
                PctyDestructiveButton(
                    text = "Default",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Default,
                    icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
                )
                PctyDestructiveButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Small,
                    icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus))
                )
                PctyDestructiveButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Small,
                    icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
                    isDisabled = true
                )
                PctyDestructiveButton(
                    text = "Small",
                    type = type,
                    onClick = {},
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Small,
                    icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
                )
            }
        }
    }
}

/**
 * Draws the full-width layout as a plain Column rather than a lazy list, since it holds only six
 * buttons. Every button passes width = PctyButtonWidth.Fill.
 */
@Composable
private fun FillButtons(type: PctyButtonType.Destructive) {
    // Outer padding is space_xl, matching the Hug row's content padding, while the vertical gap is
    // the smaller space_xs.
    Column(
        modifier = Modifier.padding(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
    ) {
        // Fill width has only capsule buttons with the icon, in the same Default then Small,
        // enabled, disabled and enabled-again order.
        PctyDestructiveButton(
            text = "Default",
            type = type,
            onClick = {},
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Default,
            icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
            width = PctyButtonWidth.Fill
        )
        PctyDestructiveButton(
            text = "Default",
            type = type,
            onClick = {},
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Default,
            icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
            width = PctyButtonWidth.Fill,
            isDisabled = true
        )
        PctyDestructiveButton(
            text = "Default",
            type = type,
            onClick = {},
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Default,
            icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
            width = PctyButtonWidth.Fill,
        )
        PctyDestructiveButton(
            text = "Small",
            type = type,
            onClick = {},
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Small,
            icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
            width = PctyButtonWidth.Fill
        )
        // Disabled Small fill button. It differs from the enabled Small button above only by
        // isDisabled = true.
        PctyDestructiveButton(
            text = "Small",
            type = type,
            onClick = {},
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Small,
            icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
            width = PctyButtonWidth.Fill,
            isDisabled = true
        )
        PctyDestructiveButton(
            text = "Small",
            type = type,
            onClick = {},
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Small,
            icon = PctyButtonIcon.Legacy(painterResource(R.drawable.ic_plus)),
            width = PctyButtonWidth.Fill,
        )
    }
}

/**
 * Private wrapper that shows the same content under a theme. It has no parameters and is not
 * called from this file.
 */
@Composable
private fun PctyButtonComponentPreview() {
    // Applies LegacyBrivivioTheme, which the showcase content does not apply on its own.
    LegacyBrivivioTheme {
        // Passing the content unchanged means this wrapper and the real screen draw the same cards
        // in the same order.
        PctyDestructiveButtonPreviewContent()
    }
}

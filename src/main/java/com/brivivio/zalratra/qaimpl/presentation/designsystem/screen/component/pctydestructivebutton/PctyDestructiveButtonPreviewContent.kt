/*
 * Renders a gallery of destructive buttons with one card for each PctyButtonType.Destructive
 * entry. The entry list feeds a LazyColumn, and each row hands its type to TypePreview.
 * TypePreview wraps the buttons in PctyButtonComponentCard and picks a layout from the
 * PctyButtonWidth that the card passes to its content lambda. HugButtons lays out the hug variants
 * as a sideways-scrolling row of three columns, and FillButtons lays out the full-width capsules
 * as a single column. Every click handler is empty, because the buttons are only displayed.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.pctydestructivebutton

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
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.destructive.PctyDestructiveButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.pctybutton.PctyButtonComponentCard

/**
 * Public entry point of the gallery. The rows come straight from the enum's entries, so a new
 * PctyButtonType.Destructive value gets its own card without any edit to this file.
 */
@Composable
fun PctyDestructiveButtonPreviewContent() {
    LazyColumn {
        // entries keeps declaration order, so the cards appear in the order the enum declares its
        // values. With N entries the LazyColumn has N TypePreview items and composes only the ones
        // on screen.
        items(PctyButtonType.Destructive.entries) { type ->
            TypePreview(type = type)
        }
    }
}

/**
 * Builds the card for one destructive type, titled with the constant's name: a constant declared
 * as X shows the title X. The card receives fillWidth = true, and how that flag is applied is
 * decided inside PctyButtonComponentCard.
 */
@Composable
private fun TypePreview(type: PctyButtonType.Destructive) {
    PctyButtonComponentCard(
        title = type.name,
        fillWidth = true
    ) { width ->
        when (width) {
            // The card chooses which widths it asks for and when. This when only maps each width
            // it receives to the matching layout, so every PctyButtonWidth value needs a branch
            // here.
            PctyButtonWidth.Hug -> HugButtons(type = type)
            PctyButtonWidth.Fill -> FillButtons(type = type)
        }
    }
}

/**
 * The hug variants sit in a LazyRow so they scroll sideways when the three columns are wider than
 * the card. The outer padding and the gap between columns both use space_xl, while buttons inside
 * a column are space_md apart.
 */
@Composable
private fun HugButtons(type: PctyButtonType.Destructive) {
    LazyRow(
        contentPadding = PaddingValues(spacing.space_xl),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
    ) {
        // Column one: capsule shape with the plus icon. Every column repeats the same six rows:
        // Default size plain, loading and disabled, then Small size in the same three states. The
        // label text always names the size.
        item {
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_md),
                horizontalAlignment = Alignment.Start,
            ) {
                // No width argument is passed in any hug column, so these buttons take whatever
                // default width PctyDestructiveButton declares. isLoading and isDisabled are never
                // set together, so each button shows at most one special state.
                PctyDestructiveButton(text = "Default", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Default, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)))
                PctyDestructiveButton(text = "Default", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Default, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)), isLoading = true)
                PctyDestructiveButton(text = "Default", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Default, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)), isDisabled = true)
                PctyDestructiveButton(text = "Small", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Small, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)))
                PctyDestructiveButton(text = "Small", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Small, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)), isLoading = true)
                PctyDestructiveButton(text = "Small", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Small, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)), isDisabled = true)
            }
        }

        // Column two repeats the capsule rows without an icon, so the icon and no-icon layouts can
        // be compared side by side.
        item {
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_md),
                horizontalAlignment = Alignment.Start,
            ) {
                PctyDestructiveButton(text = "Default", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Default)
                PctyDestructiveButton(text = "Default", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Default, isLoading = true)
                PctyDestructiveButton(text = "Default", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Default, isDisabled = true)
                PctyDestructiveButton(text = "Small", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Small)
                PctyDestructiveButton(text = "Small", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Small, isLoading = true)
                PctyDestructiveButton(text = "Small", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Small, isDisabled = true)
            }
        }

        // Column three: circle shape with the icon. These buttons still pass label text, and
        // whether a circle shows that text is left to PctyDestructiveButton.
        item {
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_md),
                horizontalAlignment = Alignment.Start,
            ) {
                // size comes before shape in these calls, but both are named arguments, so the
                // order has no effect.
                PctyDestructiveButton(text = "Default", type = type, onClick = {}, size = PctyButtonSize.Default, shape = PctyButtonShape.Circle, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)))
                PctyDestructiveButton(text = "Default", type = type, onClick = {}, size = PctyButtonSize.Default, shape = PctyButtonShape.Circle, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)), isLoading = true)
                PctyDestructiveButton(text = "Default", type = type, onClick = {}, size = PctyButtonSize.Default, shape = PctyButtonShape.Circle, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)), isDisabled = true)
                PctyDestructiveButton(text = "Small", type = type, onClick = {}, size = PctyButtonSize.Small, shape = PctyButtonShape.Circle, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)))
                PctyDestructiveButton(text = "Small", type = type, onClick = {}, size = PctyButtonSize.Small, shape = PctyButtonShape.Circle, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)), isLoading = true)
                PctyDestructiveButton(text = "Small", type = type, onClick = {}, size = PctyButtonSize.Small, shape = PctyButtonShape.Circle, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)), isDisabled = true)
            }
        }
    }
}

/**
 * The full-width variants use a plain Column rather than a lazy list because it holds only six
 * buttons. The space_xs gap between them is smaller than the space_md gap used in the hug columns.
 */
@Composable
private fun FillButtons(type: PctyButtonType.Destructive) {
    Column(
        modifier = Modifier.padding(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
        horizontalAlignment = Alignment.Start,
    ) {
        // Every button in this column passes width = Fill explicitly. Only the capsule-with-icon
        // set appears at this width, with no circle rows or icon-free rows.
        PctyDestructiveButton(text = "Default", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Default, width = PctyButtonWidth.Fill, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)))
        PctyDestructiveButton(text = "Default", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Default, width = PctyButtonWidth.Fill, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)), isLoading = true)
        PctyDestructiveButton(text = "Default", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Default, width = PctyButtonWidth.Fill, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)), isDisabled = true)
        PctyDestructiveButton(text = "Small", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Small, width = PctyButtonWidth.Fill, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)))
        PctyDestructiveButton(text = "Small", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Small, width = PctyButtonWidth.Fill, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)), isLoading = true)
        PctyDestructiveButton(text = "Small", type = type, onClick = {}, shape = PctyButtonShape.Capsule, size = PctyButtonSize.Small, width = PctyButtonWidth.Fill, icon = PctyButtonIcon.PainterResource(iconResId = painterResource(id = R.drawable.ic_legacy_plus)), isDisabled = true)
    }
}

/**
 * The preview supplies LegacyBrivivioTheme itself, because PctyDestructiveButtonPreviewContent
 * applies no theme.
 */
@Composable
@Preview
private fun PctyButtonComponentPreview() {
    LegacyBrivivioTheme {
        // One preview renders the whole gallery, with every destructive type and both width
        // layouts.
        PctyDestructiveButtonPreviewContent()
    }
}

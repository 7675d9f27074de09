/*
 * Builds a QA catalogue screen that shows PctyButton in many combinations for each
 * PctyButtonType.Common value. PctyButtonPreviewContent lists every Common value in a lazy column
 * and hands each one to TypePreview. TypePreview wraps it in a PctyButtonComponentCard, whose
 * content lambda receives a PctyButtonWidth. For Hug that lambda draws HugButtons, three
 * horizontally scrolling columns, and for Fill it draws FillButtons, a single column of full-width
 * buttons. Every group repeats Default and Small sizes in plain, disabled and loading states with
 * empty click handlers, and a private Preview renders the whole list inside LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.buttons.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * The list is built from the enum's entries, so adding a Common value adds one more card without
 * touching this screen, and removing one drops its card.
 */
@Composable
internal fun PctyButtonPreviewContent() {
    // entries keeps declaration order, so the cards appear in the order the Common constants are
    // declared.
    val commons = PctyButtonType.Common.entries
    // Cards are composed lazily as they scroll into view, so only the visible types build their
    // buttons.
    LazyColumn {
        // No key is passed, so each item's identity is its position in the entries list.
        items(commons) { common ->
            TypePreview(common = common)
        }
    }
}

/**
 * The card title is the enum constant's name, for example the raw constant identifier rather than
 * a localized label. The card decides which widths it asks for and how often it calls the lambda;
 * this function only maps each width to a button group.
 */
@Composable
private fun TypePreview(
    common: PctyButtonType.Common,
) {
    // The second argument, true, is passed positionally, and its effect is defined by
    // PctyButtonComponentCard.
    PctyButtonComponentCard(
        common.name,
        true,
    ) { width ->
        when (width) {
            // The when has no else branch, so a new PctyButtonWidth value makes it non-exhaustive
            // and the compiler reports it here until a branch is added.
            PctyButtonWidth.Hug -> {
                // HugButtons passes no width argument, so those buttons use PctyButton's default
                // width.
                HugButtons(common = common)
            }

            PctyButtonWidth.Fill -> {
                // FillButtons sets width = PctyButtonWidth.Fill on every button, so this branch
                // and its content agree.
                FillButtons(common = common)
            }
        }
    }
}

/**
 * Lays out three columns of six buttons each, 18 per type. Every column holds Default plain,
 * disabled and loading, then Small plain, disabled and loading. The columns differ only in shape
 * and icon: Capsule with icon, Capsule without icon, and Circle with icon.
 */
@Composable
private fun HugButtons(common: PctyButtonType.Common) {
    // A LazyRow lets the three columns scroll sideways when they are wider than the card. space_xl
    // pads the outer edges and also separates the columns.
    LazyRow(
        contentPadding = PaddingValues(spacing.space_xl),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
    ) {
        // First column: Capsule shape with the Legacy plus icon.
        item {
            // Buttons are start-aligned with a space_md gap, so buttons of different sizes line up
            // on their left edge.
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_md),
                horizontalAlignment = Alignment.Start,
            ) {
                // painterResource is called once per button, and each call loads the same ic_plus
                // drawable for that button's icon.
                PctyButton(
                    text = "Default",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                    icon = PctyButtonIcon.Legacy(
                        painter = painterResource(R.drawable.ic_plus),
                    ),
                )
                // Only isDisabled is set; isLoading keeps its default, so this row shows the
                // disabled state on its own.
                PctyButton(
                    text = "Default",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                    icon = PctyButtonIcon.Legacy(
                        painter = painterResource(R.drawable.ic_plus),
                    ),
                    isDisabled = true,
                )

                // Only isLoading is set, so the loading state is shown apart from the disabled
                // one.
                PctyButton(
                    text = "Default",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                    icon = PctyButtonIcon.Legacy(
                        painter = painterResource(R.drawable.ic_plus),
                    ),
                    isLoading = true,
                )
                // The Small rows repeat the three states above with PctyButtonSize.Small, so the
                // two sizes can be compared side by side.
                PctyButton(
                    text = "Small",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                    icon = PctyButtonIcon.Legacy(
                        painter = painterResource(R.drawable.ic_plus),
                    ),
                )
                PctyButton(
                    text = "Small",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                    icon = PctyButtonIcon.Legacy(
                        painter = painterResource(R.drawable.ic_plus),
                    ),
                    isDisabled = true,
                )
                PctyButton(
                    text = "Small",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                    icon = PctyButtonIcon.Legacy(
                        painter = painterResource(R.drawable.ic_plus),
                    ),
                    isLoading = true,
                )
            }
        }
        // Second column: the same Capsule buttons with no icon argument, showing the text-only
        // layout next to the iconed one.
        item {
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_md),
                horizontalAlignment = Alignment.Start,
            ) {
                // The icon is omitted here rather than passed as null, so PctyButton's default
                // icon value applies.
                PctyButton(
                    text = "Default",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                )
                PctyButton(
                    text = "Default",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                    isDisabled = true,
                )
                PctyButton(
                    text = "Default",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                    isLoading = true,
                )
                PctyButton(
                    text = "Small",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                )
                PctyButton(
                    text = "Small",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                    isDisabled = true,
                )
                PctyButton(
                    text = "Small",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Small,
                    isLoading = true,
                )
            }
        }
        // Third column: Circle shape with the plus icon. The label text is still passed, and
        // PctyButton decides whether a circular button shows it.
        item {
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_md),
                horizontalAlignment = Alignment.Start,
            ) {
                // Same three-state, two-size sequence as the other columns, so rows line up across
                // all three columns.
                PctyButton(
                    text = "Default",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Default,
                    icon = PctyButtonIcon.Legacy(
                        painter = painterResource(R.drawable.ic_plus),
                    ),
                )
                PctyButton(
                    text = "Default",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Default,
                    icon = PctyButtonIcon.Legacy(
                        painter = painterResource(R.drawable.ic_plus),
                    ),
                    isDisabled = true,
                )
                PctyButton(
                    text = "Default",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Default,
                    icon = PctyButtonIcon.Legacy(
                        painter = painterResource(R.drawable.ic_plus),
                    ),
                    isLoading = true,
                )
                PctyButton(
                    text = "Small",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Small,
                    icon = PctyButtonIcon.Legacy(
                        painter = painterResource(R.drawable.ic_plus),
                    ),
                )
                PctyButton(
                    text = "Small",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Small,
                    icon = PctyButtonIcon.Legacy(
                        painter = painterResource(R.drawable.ic_plus),
                    ),
                    isDisabled = true,
                )
                PctyButton(
                    text = "Small",
                    onClick = {},
                    type = common,
                    shape = PctyButtonShape.Circle,
                    size = PctyButtonSize.Small,
                    icon = PctyButtonIcon.Legacy(
                        painter = painterResource(R.drawable.ic_plus),
                    ),
                    isLoading = true,
                )
            }
        }
    }
}

/**
 * Renders only Capsule buttons with the icon, six in total, each with width Fill. The gap here is
 * space_xs, tighter than the space_md used in the Hug columns.
 */
@Composable
private fun FillButtons(common: PctyButtonType.Common) {
    // A plain Column is used rather than a lazy list because the six buttons are a small fixed
    // set. This Column adds no width modifier, so how far the Fill buttons stretch depends on the
    // width constraints the card passes down.
    Column(
        modifier = Modifier.padding(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each button sets width explicitly; dropping it would make this group look like the Hug
        // group.
        PctyButton(
            text = "Default",
            onClick = {},
            type = common,
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Default,
            icon = PctyButtonIcon.Legacy(
                painter = painterResource(R.drawable.ic_plus),
            ),
            width = PctyButtonWidth.Fill,
        )
        PctyButton(
            text = "Default",
            onClick = {},
            type = common,
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Default,
            icon = PctyButtonIcon.Legacy(
                painter = painterResource(R.drawable.ic_plus),
            ),
            width = PctyButtonWidth.Fill,
            isDisabled = true,
        )
        // Loading state at Default size; isDisabled stays at its default.
        PctyButton(
            text = "Default",
            onClick = {},
            type = common,
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Default,
            icon = PctyButtonIcon.Legacy(
                painter = painterResource(R.drawable.ic_plus),
            ),
            width = PctyButtonWidth.Fill,
            isLoading = true,
        )
        // Small-size rows start here and mirror the three Default rows above.
        PctyButton(
            text = "Small",
            onClick = {},
            type = common,
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Small,
            icon = PctyButtonIcon.Legacy(
                painter = painterResource(R.drawable.ic_plus),
            ),
            width = PctyButtonWidth.Fill,
        )
        PctyButton(
            text = "Small",
            onClick = {},
            type = common,
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Small,
            icon = PctyButtonIcon.Legacy(
                painter = painterResource(R.drawable.ic_plus),
            ),
            width = PctyButtonWidth.Fill,
            isDisabled = true,
        )
        // Last Fill row: Small size in the loading state.
        PctyButton(
            text = "Small",
            onClick = {},
            type = common,
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Small,
            icon = PctyButtonIcon.Legacy(
                painter = painterResource(R.drawable.ic_plus),
            ),
            width = PctyButtonWidth.Fill,
            isLoading = true,
        )
    }
}

/**
 * Rendered only by the Compose preview tooling; being private, it cannot be called from other
 * files.
 */
@Preview
@Composable
private fun PctyButtonComponentPreview() {
    // The theme wrapper gives the preview the legacy theme's values, so the buttons render under
    // that theme rather than bare Material defaults.
    LegacyBrivivioTheme {
        // fillMaxSize gives the Surface the full preview area, so the LazyColumn inside has a
        // bounded height to scroll within.
        Surface(modifier = Modifier.fillMaxSize()) {
            // The same content function the screen uses is rendered here, so the preview matches
            // the real list.
            PctyButtonPreviewContent()
        }
    }
}

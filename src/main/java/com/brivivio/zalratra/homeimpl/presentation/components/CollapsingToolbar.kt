/*
 * Draws a header made of a full-width band in the toolbar color, holding a centered white title
 * and, when needed, a horizontally scrolling row of quick-action chips led by an optional edit
 * button. No state is held here. A chip tap passes its QuickActionItemUiState back through
 * onChipClick, and the edit button calls onEditChipsClick. Below the band, an optional 16 dp strip
 * draws a rounded cutout. The previews cover chips present or absent, each with the cutout on and
 * off.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyEditButton
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.homeapi.presentation.QuickActionItemUiState

/**
 * The outer Column takes the caller's modifier and stacks the band above the cutout. No scroll
 * state is read here, so the band's height depends only on its content and padding.
 */
@Composable
fun CollapsingToolbar(
    title: String?,
    showEditChips: Boolean,
    onChipClick: (QuickActionItemUiState) -> Unit,
    onEditChipsClick: () -> Unit,
    modifier: Modifier = Modifier,
    chips: List<QuickActionItemUiState> = emptyList(),
    backgroundColor: Color = legacyGraphite1300,
    isCutoutEnabled: Boolean = true,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // The background comes before the padding, so the color fills the vertical padding too.
        // The minimum height comes after the padding, so it applies to the content area. The band
        // is therefore at least 40 dp plus twice space_xl tall.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(vertical = spacing.space_xl)
                .defaultMinSize(minHeight = 40.dp),
        ) {
            // A null title becomes an empty string, so the band keeps its layout with a blank
            // line. Centering only works because the Text fills the full width.
            Text(
                text = title.orEmpty(),
                style = MaterialTheme.typography.h5.copy(
                    color = Color.White,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.space_xl),
            )
            // The row is left out when there are no chips and no edit button, which also removes
            // its top padding. With an empty list and showEditChips false, only the title is
            // shown.
            if (chips.isNotEmpty() || showEditChips) {
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
                    contentPadding = PaddingValues(horizontal = spacing.space_xl),
                    modifier = Modifier
                        .padding(top = spacing.space_xl)
                        .fillMaxWidth()
                        .testTag(HomeTestIds.quickChipsContainer),
                ) {
                    // The edit button is added before the chips, so it stays at the start of the
                    // row.
                    if (showEditChips) {
                        item {
                            PctyEditButton(
                                onClick = onEditChipsClick,
                                modifier = Modifier.testTag(HomeTestIds.editQuickChips),
                            )
                        }
                    }

                    // Each chip gets the shared onChipClick callback, and the chips keep the
                    // list's order.
                    items(chips) { chip -> ChipItem(chip, onChipClick) }
                }
            }
        }
        // The two backgrounds are applied in order. The first fills the rectangle with the toolbar
        // color, then the gray rounded shape is painted over it, so the toolbar color shows only
        // in the two top corners.
        if (isCutoutEnabled) {
            // Strip in the toolbar color with a rounded top edge in the content color below it
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(backgroundColor)
                    .height(16.dp)
                    .background(
                        legacyMediumGray,
                        shape = RoundedCornerShape(
                            topStart = borders.radius.xl,
                            topEnd = borders.radius.xl,
                        )
                    )
            )
        }
    }
}

/**
 * Draws one chip at a fixed 36 dp height. Its test tag comes from the title, so two chips with the
 * same title get the same tag.
 */
@Composable
private fun ChipItem(
    state: QuickActionItemUiState,
    onChipClick: (QuickActionItemUiState) -> Unit,
) {
    val modifier = Modifier
        .height(36.dp)
        .testTag(HomeTestIds.forQuickChip(state.title))

    val colors = ChipDefaults.chipColors(
        backgroundColor = legacyBlue200,
        contentColor = legacyBlue1300,
    )
    // The lambda captures the whole state object, so the callback receives the tapped item rather
    // than just its title.
    Chip(
        onClick = { onChipClick(state) },
        colors = colors,
        modifier = modifier,
    ) {
        Text(text = state.title, style = legacyBody2Bold)
    }
}

/**
 * Shows the edit button with no chips, plus the cutout, because chips defaults to an empty list.
 */
@Preview
@Composable
private fun CollapsingToolbarPreview() {
    LegacyBrivivioTheme {
        CollapsingToolbar(
            title = "Welcome, Jordan!",
            showEditChips = true,
            onChipClick = { },
            onEditChipsClick = { },
        )
    }
}

/**
 * Same as the previous preview, but without the cutout strip, so the band ends with a square edge.
 */
@Preview
@Composable
private fun CollapsingToolbarCutoutDisabledPreview() {
    LegacyBrivivioTheme {
        CollapsingToolbar(
            title = "Welcome, Jordan!",
            showEditChips = true,
            onChipClick = { },
            onEditChipsClick = { },
            isCutoutEnabled = false,
        )
    }
}

@Preview
@Composable
private fun CollapsingToolbarWithChipsPreview() {
    // remember keeps the same list instance across recompositions of the preview.
    val list = remember {
        listOf(
            QuickActionItemUiState("Community", "/m/community", "community"),
            QuickActionItemUiState("Timesheet", "/m/timesheet", "timesheet"),
            QuickActionItemUiState("Schedule", "/m/schedule", "schedule"),
            QuickActionItemUiState("Expense", "/m/expense", "expense")
        )
    }
    LegacyBrivivioTheme {
        CollapsingToolbar(
            title = "Welcome, Jordan!",
            showEditChips = true,
            onChipClick = { },
            onEditChipsClick = { },
            chips = list,
        )
    }
}

/**
 * Shows chips and the edit button with the cutout turned off.
 */
@Preview
@Composable
private fun CollapsingToolbarWithChipsCutoutDisabledPreview() {
    val list = remember {
        listOf(
            QuickActionItemUiState("Community", "/m/community", "community"),
            QuickActionItemUiState("Timesheet", "/m/timesheet", "timesheet"),
            QuickActionItemUiState("Schedule", "/m/schedule", "schedule"),
            QuickActionItemUiState("Expense", "/m/expense", "expense")
        )
    }
    LegacyBrivivioTheme {
        CollapsingToolbar(
            title = "Welcome, Jordan!",
            showEditChips = true,
            onChipClick = { },
            onEditChipsClick = { },
            chips = list,
            isCutoutEnabled = false,
        )
    }
}

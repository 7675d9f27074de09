/*
 * Draws a header made of a full-width colored block and an optional strip beneath it. The block
 * holds a centered white title and, when there are chips or editing is allowed, a horizontally
 * scrolling row with an optional edit button followed by one chip per quick action. The composable
 * keeps no state of its own. Clicks leave through the two callbacks, and a chip click hands back
 * that chip's own state object. The previews cover each combination of chips and cutout.
 */
package com.brivivio.zalratra.homepresentation.components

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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyEditButton
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.blue1300
import com.brivivio.zalratra.corepresentation.theme.blue200
import com.brivivio.zalratra.corepresentation.theme.body2Bold
import com.brivivio.zalratra.corepresentation.theme.graphite1300
import com.brivivio.zalratra.corepresentation.theme.mediumGray
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.homepresentation.model.QuickActionItemUiState
import com.brivivio.zalratra.homepresentation.screens.HomeTestIds

/**
 * The [PctyCollapsingToolbar] shows a centered title above an optional row of quick-action chips, with an
 * optional rounded cutout below.
 *
 * @param label The title to display in the toolbar; nothing is shown when null.
 * @param canEditChips Whether an edit button is shown in front of the chips.
 * @param onChipClick The action to perform when a chip is clicked.
 * @param onEditChipsClick The action to perform when the edit button is clicked.
 * @param modifier The modifier to be applied to the toolbar.
 * @param chips The list of chips to display in the toolbar.
 * @param backgroundColor The background color of the toolbar.
 * @param includeBottomCutout Whether the rounded cutout is drawn below the toolbar.
 */
@Composable
fun PctyCollapsingToolbar(
    label: String?,
    canEditChips: Boolean,
    onChipClick: (QuickActionItemUiState) -> Unit,
    onEditChipsClick: () -> Unit,
    modifier: Modifier = Modifier,
    chips: List<QuickActionItemUiState> = emptyList(),
    backgroundColor: Color = graphite1300,
    includeBottomCutout: Boolean = true
) {
    // The caller's modifier is applied to this outer column, so sizing and placement from outside
    // affect both the colored block and the cutout strip together.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Background comes before padding, so the color also fills the padded area. The minimum
        // height is applied inside the padding, so the block is at least dimen_10 plus twice
        // spacing.m tall, even with no label and no chips.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(vertical = MaterialTheme.spacing.m)
                .defaultMinSize(minHeight = dimensionResource(R.dimen.dimen_10)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null label becomes an empty string, so the title Text stays in the layout instead
            // of being left out.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MaterialTheme.spacing.m),
                text = label ?: "",
                style = MaterialTheme.typography.h5
                    .copy(color = Color.White, textAlign = TextAlign.Center)
            )
            // The chip row is shown when there are chips or when the edit button is available.
            if (chips.isNotEmpty() || canEditChips) {
                // contentPadding, rather than a padding modifier, insets the first and last items
                // while still letting scrolled items run to the block's edges.
                LazyRow(
                    modifier = Modifier
                        .padding(top = MaterialTheme.spacing.m)
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = MaterialTheme.spacing.m),
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.xs)
                ) {
                    // The edit button is added first, so it sits ahead of every chip. With
                    // canEditChips true and an empty list, the row holds only this button.
                    if (canEditChips) {
                        item {
                            PctyEditButton(onClick = onEditChipsClick)
                        }
                    }
                    // Chips are looked up by index into the list. With the edit button present,
                    // chip 0 is the row's second item, and every chip reports the same null
                    // content type.
                    items(
                        chips.size,
                        contentType = { null }
                    ) { index -> ChipItem(chips[index], onChipClick) }
                }
            }
        }
        if (includeBottomCutout) {
            // Two backgrounds are layered here. The first fills the dimen_4-high rectangle with
            // the toolbar color. The second paints mediumGray in a shape rounded only at the top
            // corners. The toolbar color therefore shows in those corners, and the gray appears to
            // curve up into the header.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor)
                    .height(dimensionResource(R.dimen.dimen_4))
                    .background(
                        mediumGray,
                        RoundedCornerShape(
                            topStart = MaterialTheme.spacing.m,
                            topEnd = MaterialTheme.spacing.m
                        )
                    )
            )
        }
    }
}

/**
 * Renders one quick action as a fixed-height chip. Tapping it passes the whole state object, not
 * just its title, back to the caller.
 */
@Composable
private fun ChipItem(state: QuickActionItemUiState, onClick: (QuickActionItemUiState) -> Unit) {
    // The test tag is built from the chip title, so two chips with the same title receive the same
    // tag.
    val modifier = Modifier
        .height(dimensionResource(R.dimen.dimen_9))
        .testTag(HomeTestIds.forQuickChip(state.title))
    val colors = ChipDefaults.chipColors(backgroundColor = blue200, contentColor = blue1300)
    Chip(onClick = { onClick(state) }, modifier = modifier, colors = colors) {
        Text(text = state.title, style = body2Bold)
    }
}

/**
 * Uses the default empty chip list with canEditChips false, so the chip row is skipped entirely
 * and only the title and cutout appear.
 */
@Preview
@Composable
private fun PctyCollapsingToolbarPreview() {
    BrivivioTheme {
        PctyCollapsingToolbar(
            label = "Welcome, Henrietta!",
            onChipClick = { },
            onEditChipsClick = { },
            canEditChips = false
        )
    }
}

/**
 * Same as the default preview, but without the cutout strip, so the layout ends at the colored
 * block.
 */
@Preview
@Composable
private fun PctyCollapsingToolbarCutoutDisabledPreview() {
    BrivivioTheme {
        PctyCollapsingToolbar(
            label = "Welcome, Henrietta!",
            onChipClick = { },
            onEditChipsClick = { },
            canEditChips = false,
            includeBottomCutout = false
        )
    }
}

@Preview
@Composable
private fun PctyCollapsingToolbarWithChipsPreview() {
    // remember keeps the same list instance across recompositions of the preview.
    val chips = remember {
        listOf(
            QuickActionItemUiState("Community", "/m/community", "community"),
            QuickActionItemUiState("Timesheet", "/m/timesheet", "timesheet"),
            QuickActionItemUiState("Schedule", "/m/schedule", "schedule"),
            QuickActionItemUiState("Expense", "/m/expense", "expense")
        )
    }
    BrivivioTheme {
        // Since canEditChips is true, the edit button is drawn before the four chips.
        PctyCollapsingToolbar(
            label = "Welcome, Henrietta!",
            onChipClick = { },
            onEditChipsClick = { },
            chips = chips,
            canEditChips = true
        )
    }
}

@Preview
@Composable
private fun PctyCollapsingToolbarWithChipsCutoutDisabledPreview() {
    val chips = remember {
        listOf(
            QuickActionItemUiState("Community", "/m/community", "community"),
            QuickActionItemUiState("Timesheet", "/m/timesheet", "timesheet"),
            QuickActionItemUiState("Schedule", "/m/schedule", "schedule"),
            QuickActionItemUiState("Expense", "/m/expense", "expense")
        )
    }
    BrivivioTheme {
        // Shows the chip row with the edit button but no cutout below it.
        PctyCollapsingToolbar(
            label = "Welcome, Henrietta!",
            onChipClick = { },
            onEditChipsClick = { },
            chips = chips,
            canEditChips = true,
            includeBottomCutout = false
        )
    }
}

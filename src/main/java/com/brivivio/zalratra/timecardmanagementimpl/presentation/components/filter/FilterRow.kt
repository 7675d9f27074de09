/*
 * Draws a horizontal bar holding a read-only search field and an optional active-filter chip, with
 * no state of its own. The caller supplies the elevation flag, chip visibility and the filter
 * count. The component reports taps back only through the two callbacks. The search field never
 * accepts text; a tap or a long press on it calls onSearchBarClick.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyInputSearchDefaults
import com.brivivio.zalratra.corepresentation.components.filter.PctyActiveFiltersChipButton
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyElevation
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementapi.presentation.TimeCardManagementTestIds

/**
 * The count is shown only while isFilterChipVisible is true. Both lambdas are invoked as given,
 * with no debouncing.
 */
@Composable
internal fun FilterRow(
    activeFilterCount: Int,
    isFilterChipVisible: Boolean,
    isElevated: Boolean,
    onSearchBarClick: () -> Unit,
    onFilterButtonClick: () -> Unit,
) {
    // A LegacyElevation.l2 shadow appears only when isElevated is true. Otherwise elevation is
    // 0.dp and the row sits flat.
    val elevation = if (isElevated) LegacyElevation.l2 else 0.dp

    Surface(elevation = elevation) {
        Row(
            modifier = Modifier
                .testTag(TimeCardManagementTestIds.Landing.filterContent)
                .background(legacyGraphite300)
                .padding(spacing.space_xl),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 50 is a percentage of the smaller side, so the field gets pill-shaped ends; a
            // 48dp-tall field gets a 24dp corner radius.
            val clickableShape = RoundedCornerShape(50)
            val searchPlaceholder =
                stringResource(id = R.string.tcm_supervisor_screen_search_for_a_time_card)
            // The search field itself is disabled; clicks on it are handled by this modifier
            val searchModifier = Modifier
                .weight(1f)
                .clip(PctyInputSearchDefaults.shape)
                .combinedClickable(
                    role = Role.Button,
                    onClick = onSearchBarClick,
                    onLongClick = onSearchBarClick,
                )
                .testTag(TimeCardManagementTestIds.Landing.searchContent)

            // The value is pinned to "" and onValueChange discards input, so only the placeholder
            // is ever shown. The weight(1f) in searchModifier lets the field take all width the
            // chip leaves free.
            PctyInputSearch(
                value = "",
                onValueChange = {},
                modifier = searchModifier,
                placeholder = searchPlaceholder,
                enabled = false,
                shape = clickableShape,
                capitalization = KeyboardCapitalization.Sentences,
            )

            // When the flag flips, the chip animates in or out. The weighted search field grows or
            // shrinks to fill the width that changes. The chip's start padding keeps a gap only
            // while the chip is present.
            AnimatedVisibility(visible = isFilterChipVisible) {
                PctyActiveFiltersChipButton(
                    count = activeFilterCount,
                    onClick = onFilterButtonClick,
                    modifier = Modifier
                        .padding(start = spacing.space_lg)
                        .testTag(TimeCardManagementTestIds.Landing.filterViewButton),
                )
            }
        }
    }
}

/**
 * Renders the fullest state: chip visible with a count of 1, shadow on, and callbacks that do
 * nothing.
 */
@Preview
@Composable
private fun FilterRowPreview() {
    LegacyBrivivioTheme {
        FilterRow(
            activeFilterCount = 1,
            isFilterChipVisible = true,
            isElevated = true,
            onSearchBarClick = { },
            onFilterButtonClick = { },
        )
    }
}

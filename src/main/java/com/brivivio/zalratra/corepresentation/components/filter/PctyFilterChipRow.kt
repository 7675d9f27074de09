/*
 * Lays out a horizontally scrolling row of filter controls. In order, it shows an optional
 * active-filters chip with a count, then the caller's chips, then an optional reset button. Each
 * of the two optional parts is switched independently by its own parameter. The row keeps its
 * scroll position in remembered state and tags itself and the count chip for tests.
 */
package com.brivivio.zalratra.corepresentation.components.filter

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton

@Composable
fun PctyFilterChipRow(
    activeFilterCount: Int,
    onReset: (() -> Unit)?,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(horizontal = PctyFilterChipRowDefaults.HorizontalPadding, vertical = 0.dp),
    hasActiveFilters: Boolean = true,
    chips: @Composable () -> Unit,
) {
    // The scroll state is remembered so the row keeps its offset across recompositions.
    val scrollState = rememberScrollState()
    // Padding comes after horizontalScroll, so the padding is part of the scrolled content and
    // scrolls with the chips rather than framing a fixed viewport.
    Row(
        modifier = modifier
            .horizontalScroll(scrollState)
            .padding(values)
            .testTag(PctyFilterTestIds.filterRow),
        horizontalArrangement = Arrangement.spacedBy(PctyFilterChipRowDefaults.ChipSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When this is false, activeFilterCount is ignored; when true, the chip is shown even for
        // a count of zero.
        if (hasActiveFilters) {
            PctyActiveFiltersChip(
                count = activeFilterCount,
                modifier = Modifier.testTag(PctyFilterTestIds.activeFiltersContainer),
            )
        }
        chips()
        // Passing null removes the reset button entirely rather than disabling it.
        if (onReset != null) {
            PctyButton(
                type = PctyButtonType.Common.Tertiary,
                size = PctyButtonSize.Small,
                text = stringResource(id = R.string.components_filter_reset),
                onClick = onReset,
            )
        }
    }
}

@Composable
private fun PctyFilterChipRowPreview() {
    LegacyBrivivioTheme {
        PctyFilterChipRow(
            activeFilterCount = 3,
            onReset = {},
        ) {
            PctyFilterChip(
                text = "Chip Text",
                selected = false,
                onClick = { },
                enabled = false,
            )
        }
    }
}

/**
 * Same setup as the first preview, but the count of 3 is never shown because the active-filters
 * chip is suppressed.
 */
@Composable
private fun PctyFilterChipRowWithoutActiveFilterButtonPreview() {
    LegacyBrivivioTheme {
        PctyFilterChipRow(
            activeFilterCount = 3,
            onReset = {},
            hasActiveFilters = false,
        ) {
            PctyFilterChip(
                text = "Chip Text",
                selected = false,
                onClick = { },
                enabled = false,
            )
        }
    }
}

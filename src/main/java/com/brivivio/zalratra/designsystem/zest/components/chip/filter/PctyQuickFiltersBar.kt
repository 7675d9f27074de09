/*
 * Lays out a row of chips as a quick-filter bar by delegating to the chip group and adding
 * extra-large vertical padding. The payload type T is passed through untouched, so callers get
 * back the clicked chip with its payload.
 */
package com.brivivio.zalratra.designsystem.zest.components.chip.filter

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewScreenSizes

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChip
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChipGroup
import com.brivivio.zalratra.designsystem.zest.components.chip.toggle.PctyChipToggleState
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun <T> PctyQuickFiltersBar(
    chips: List<PctyChip<T>>,
    onChipClick: (PctyChip<T>) -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding is chained after the caller's modifier, so anything the caller sets wraps outside
    // this spacing.
    PctyChipGroup(
        chips = chips,
        onChipClick = onChipClick,
        modifier = modifier.padding(vertical = spacing.space_xl)
    )
}

@PreviewScreenSizes
@Composable
fun PctyQuickFiltersBarPreview() {
    // Mixes toggle and filter chips in one list to show both kinds sharing the bar.
    val chips = listOf<PctyChip<Int>>(
        PctyChip.Toggle(
            text = UiText.DynamicString("Toggle 1"),
            payload = 1,
            state = PctyChipToggleState.Idle,
            selected = false
        ),
        PctyChip.Toggle(
            text = UiText.DynamicString("Toggle 2"),
            payload = 2,
            state = PctyChipToggleState.Active,
            selected = true
        ),
        PctyChip.Filter(
            text = UiText.DynamicString("Filter 1"),
            payload = 3,
            state = PctyChipFilterState.Default
        )
    )

    // Click handler is empty, so chip states here stay as declared.
    PctyQuickFiltersBar(
        chips = chips,
        onChipClick = { },
    )
}

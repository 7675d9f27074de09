/*
 * Shows a horizontally scrolling row of chips, each drawn as a filter or a toggle, and hands every
 * tap back as the chip object that was tapped. PctyChipGroup is generic over the chip type, so the
 * click callback receives the same subtype the caller supplied and can read its payload without
 * casting. Two previews render a six-chip mixed list and a two-toggle list.
 */
package com.brivivio.zalratra.designsystem.zest.components.chip.group

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.chip.filter.PctyChipFilter
import com.brivivio.zalratra.designsystem.zest.components.chip.filter.PctyChipFilterState
import com.brivivio.zalratra.designsystem.zest.components.chip.toggle.PctyChipToggle
import com.brivivio.zalratra.designsystem.zest.components.chip.toggle.PctyChipToggleState
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * R is taken from the chips list, so onChipClick is typed to the caller's own chip type.
 */
@Composable
fun <R : PctyChip<*>> PctyChipGroup(
    chips: List<R>,
    onChipClick: (R) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier styles only the row. The horizontal content padding insets the first
    // and last chips by the xl space but still lets them scroll to the edge. Neighbouring chips
    // are separated by the md space.
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        contentPadding = PaddingValues(horizontal = spacing.space_xl),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Chips are keyed by list position. The when statement sends each chip to a filter or
        // toggle composable, and each gets its own pill-shaped shimmer modifier. Each click lambda
        // captures its own chip, so a tap reports exactly that object.
        items(chips) { chip ->
            when (chip) {
                is PctyChip.Filter<*> -> PctyChipFilter(
                    text = chip.text.asString(),
                    state = chip.state,
                    modifier = Modifier.shimmerable(PctyShimmerShape.Pill),
                    onClick = { onChipClick(chip) },
                )
                is PctyChip.Toggle<*> -> PctyChipToggle(
                    text = chip.text.asString(),
                    state = chip.state,
                    selected = chip.selected,
                    modifier = Modifier.shimmerable(PctyShimmerShape.Pill),
                    onClick = { onChipClick(chip) },
                )
            }
        }
    }
}

@Preview
@Composable
fun PctyChipGroupOverflowingPreview() {
    // This list mixes Int and Float payloads with both chip kinds, so listOf infers a shared
    // supertype for R.
    val fakeToggle1 = PctyChip.Toggle(
        text = UiText.DynamicString("Toggle 1"),
        payload = 1,
        state = PctyChipToggleState.Idle,
        selected = false,
    )
    val fakeToggle2 = PctyChip.Toggle(
        text = UiText.DynamicString("Toggle 2"),
        payload = 2,
        state = PctyChipToggleState.Active,
        selected = true,
    )
    val fakeFilter1 = PctyChip.Filter(
        text = UiText.DynamicString("Filter 1"),
        payload = 3,
        state = PctyChipFilterState.Default,
    )
    val fakeFilter2 = PctyChip.Filter(
        text = UiText.DynamicString("Filter 2"),
        payload = 4f,
        state = PctyChipFilterState.Active,
    )
    val fakeFilter3 = PctyChip.Filter(
        text = UiText.DynamicString("Filter 3"),
        payload = 5,
        state = PctyChipFilterState.Default,
    )
    val fakeFilter4 = PctyChip.Filter(
        text = UiText.DynamicString("Filter 4"),
        payload = 6,
        state = PctyChipFilterState.Active,
    )

    PctyChipGroup(
        chips = listOf(
            fakeToggle1, fakeToggle2, fakeFilter1, fakeFilter2, fakeFilter3, fakeFilter4,
        ),
        onChipClick = {},
    )
}

@Preview
@Composable
fun PctyChipGroupFittingPreview() {
    // Only two toggles are shown here, one idle and unselected, one active and selected.
    val fakeToggle1 = PctyChip.Toggle(
        text = UiText.DynamicString("Toggle 1"),
        payload = 1,
        state = PctyChipToggleState.Idle,
        selected = false,
    )
    val fakeToggle2 = PctyChip.Toggle(
        text = UiText.DynamicString("Toggle 2"),
        payload = 2,
        state = PctyChipToggleState.Active,
        selected = true,
    )

    PctyChipGroup(
        chips = listOf(
            fakeToggle1, fakeToggle2,
        ),
        onChipClick = {},
    )
}

/*
 * Renders a design-system showcase card for the chip group: three saveable state variables back a
 * row of dropdowns, and a fixed list of two toggle chips and four filter chips is shown in a
 * PctyChipGroup beneath them. Each dropdown reads its variable and writes the picked value back
 * through its callback, which recomposes this function. The private preview at the end wraps the
 * content in the legacy theme so it can render in the IDE preview.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.chip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.chip.filter.PctyChipFilterState
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChip
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChipGroup
import com.brivivio.zalratra.designsystem.zest.components.chip.toggle.PctyChipToggleState
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow

@Composable
fun PctyChipGroupPreviewContent() {
    // rememberSaveable keeps these picks across configuration changes; an enum and a Boolean can
    // both be stored by the default saver without a custom one.
    var toggleStateDropdown by rememberSaveable { mutableStateOf(PctyChipToggleState.Idle) }
    var toggleState2Dropdown by rememberSaveable { mutableStateOf(false) }
    var filterStateDropdown by rememberSaveable { mutableStateOf(PctyChipFilterState.Default) }

    // The chips are rebuilt on every recomposition with set values: the toggles pair Idle with
    // unselected and Active with selected, and the filters alternate Default and Active, so each
    // visual variant appears at least once.
    val chips = listOf(
        PctyChip.Toggle(
            text = UiText.DynamicString("Toggle 1"),
            payload = Unit,
            state = PctyChipToggleState.Idle,
            selected = false
        ),
        PctyChip.Toggle(
            text = UiText.DynamicString("Toggle 2"),
            payload = Unit,
            state = PctyChipToggleState.Active,
            selected = true
        ),
        PctyChip.Filter(
            text = UiText.DynamicString("Filter 1"),
            payload = Unit,
            state = PctyChipFilterState.Default
        ),
        PctyChip.Filter(
            text = UiText.DynamicString("Filter 2"),
            payload = Unit,
            state = PctyChipFilterState.Active
        ),
        PctyChip.Filter(
            text = UiText.DynamicString("Filter 3"),
            payload = Unit,
            state = PctyChipFilterState.Default
        ),
        PctyChip.Filter(
            text = UiText.DynamicString("Filter 4"),
            payload = Unit,
            state = PctyChipFilterState.Active
        )
    )

    PreviewCard {
        // Padding comes from the theme spacing scale, and the content is anchored at the top start
        // of the card.
        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PreviewPropertiesRow {
                // Each dropdown's callback assigns the new value to its delegated state, and that
                // write is what schedules the recomposition.
                PreviewEnumDropdown(
                    label = "Toggle State",
                    value = toggleStateDropdown,
                    onValueChange = { toggleStateDropdown = it }
                )

                PreviewBooleanDropdown(
                    label = "Toggle Selected",
                    value = toggleState2Dropdown,
                    onValueChange = { toggleState2Dropdown = it }
                )

                PreviewEnumDropdown(
                    label = "Filter State",
                    value = filterStateDropdown,
                    onValueChange = { filterStateDropdown = it }
                )
            }

            // Every chip carries Unit as its payload, so chips in this group differ only by text,
            // type and state.
            PctyChipGroup(
                chips = chips,
                onChipClick = { }
            )
        }
    }
}

/**
 * Wrapping in LegacyBrivivioTheme supplies the theme values the content reads, such as spacing.
 */
@Preview
@Composable
private fun PctyChipGroupPreviewContentPreview() {
    LegacyBrivivioTheme {
        PctyChipGroupPreviewContent()
    }
}

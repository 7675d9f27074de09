/*
 * Supplies a fixed list of four filter chips for previews: three carry cost-center payloads and
 * one carries the position filter.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.workingwith

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChip
import com.brivivio.zalratra.designsystem.zest.components.chip.toggle.PctyChipToggleState
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.WorkingWithStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model.CostCenterUiState

@IgnoreByKover
internal object PreviewData {
    /**
     * Only the second and fourth chips are selected, and those two are also the only Active ones,
     * so the list shows both the idle-unselected and the active-selected look. The cost-center
     * payloads get distinct ids one to three with matching names, while the position payload takes
     * no data.
     */
    val filters: List<PctyChip.Toggle<UiState.FilterUiState>> = listOf(
        PctyChip.Toggle(
            text = UiText.DynamicString("toggle_1"),
            payload = UiState.FilterUiState.CostCenter(
                CostCenterUiState("1", "CC1")
            ),
            state = PctyChipToggleState.Idle,
            selected = false,
        ),
        PctyChip.Toggle(
            text = UiText.DynamicString("toggle_2"),
            payload = UiState.FilterUiState.CostCenter(
                CostCenterUiState("2", "CC2")
            ),
            state = PctyChipToggleState.Active,
            selected = true,
        ),
        PctyChip.Toggle(
            text = UiText.DynamicString("toggle_3"),
            payload = UiState.FilterUiState.CostCenter(
                CostCenterUiState("3", "CC3")
            ),
            state = PctyChipToggleState.Idle,
            selected = false,
        ),
        PctyChip.Toggle(
            text = UiText.DynamicString("toggle_4"),
            payload = UiState.FilterUiState.Position,
            state = PctyChipToggleState.Active,
            selected = true,
        )
    )
}

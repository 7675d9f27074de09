package com.brivivio.zalratra.designsystem.zest.components.chip.filter

/**
 * The visual appearance of the [PctyChipFilter].
 *
 * [Default] - Unselected.
 * [Active] - Selected.
 */
enum class PctyChipFilterState {
    /**
     * Any new value must be added to both exhaustive whens in PctyChipFilter.
     */
    Default,
    Active
}

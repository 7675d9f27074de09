package com.brivivio.zalratra.designsystem.zest.components.tabs.model

/**
 * Enum class that represents the different width types for the tab row.
 *
 * @property Fixed Represents the fixed width type.
 * @property Intrinsic Represents the intrinsic width type.
 */
enum class PctyTabRowWidthType {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes anything keyed on
     * ordinal.
     */
    Fixed,
    Intrinsic
}

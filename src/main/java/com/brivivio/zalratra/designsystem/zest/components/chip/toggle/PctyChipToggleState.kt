/*
 * Two visual states that the toggle chip uses to pick its border and fill.
 */
package com.brivivio.zalratra.designsystem.zest.components.chip.toggle

enum class PctyChipToggleState {
    Idle,
    Active
}

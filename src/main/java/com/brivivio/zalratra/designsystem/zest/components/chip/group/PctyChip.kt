/*
 * Models a chip as display text plus a typed payload, with a filter variant and a toggle variant
 * that each add their own state.
 */
package com.brivivio.zalratra.designsystem.zest.components.chip.group

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.chip.filter.PctyChipFilterState
import com.brivivio.zalratra.designsystem.zest.components.chip.toggle.PctyChipToggleState

interface PctyChip<T> {

    val text: UiText

    val payload: T

    data class Filter<T>(
        override val text: UiText,
        override val payload: T,
        val state: PctyChipFilterState,
    ) : PctyChip<T>

    data class Toggle<T>(
        override val text: UiText,
        override val payload: T,
        val state: PctyChipToggleState,
        val selected: Boolean,
    ) : PctyChip<T>
}

/*
 * Closed set of chip kinds the layout branches on; only Toggle carries selection state.
 */
package com.brivivio.zalratra.designsystem.zest.components.chip

import kotlin.jvm.JvmInline

sealed interface PctyChipType {
    data object Filter : PctyChipType

    @JvmInline
    value class Toggle(val selected: Boolean) : PctyChipType
}

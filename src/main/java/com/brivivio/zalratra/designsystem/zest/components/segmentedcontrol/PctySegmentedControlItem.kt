/*
 * Describes one segmented control option by its display text.
 */
package com.brivivio.zalratra.designsystem.zest.components.segmentedcontrol

import com.brivivio.zalratra.designsystem.utils.UiText

data class PctySegmentedControlItem(
    val text: UiText,
)

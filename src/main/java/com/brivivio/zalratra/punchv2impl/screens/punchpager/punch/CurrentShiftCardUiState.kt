package com.brivivio.zalratra.punchv2impl.screens.punchpager.punch

import com.brivivio.zalratra.designsystem.utils.UiText

data class CurrentShiftCardUiState(
    val hours: String = "0",
    val hoursCaption: UiText = UiText.DynamicString(""),
    val minutes: String = "00",
    val minutesCaption: UiText = UiText.DynamicString(""),
    val segments: List<ShiftSegmentUiState> = emptyList(),
) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, copy and toString
     * ignore it. An empty shift has no segments, so its card is hidden.
     */
    var isVisible: Boolean = segments.isNotEmpty()
        private set
}

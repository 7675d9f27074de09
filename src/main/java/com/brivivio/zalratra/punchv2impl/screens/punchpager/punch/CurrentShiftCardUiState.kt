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
     * ignore it.
     */
    var isVisible: Boolean = false
        private set
}

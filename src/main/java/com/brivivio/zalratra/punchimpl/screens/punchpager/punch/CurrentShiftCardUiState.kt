package com.brivivio.zalratra.punchimpl.screens.punchpager.punch

import com.brivivio.zalratra.designsystem.utils.UiText

data class CurrentShiftCardUiState(
    val hours: String = "0",
    val hoursCaption: UiText = UiText.DynamicString(""),
    val minutes: String = "00",
    val minutesCaption: UiText = UiText.DynamicString(""),
    val segments: List<ShiftSegmentUiState> = emptyList(),
) {
    /**
     * Declared in the class body, so it is left out of equals, hashCode and copy; a copy always
     * starts from its own segments. An empty shift has no segments, so its card is hidden.
     */
    var isVisible: Boolean = segments.isNotEmpty()
        private set
}

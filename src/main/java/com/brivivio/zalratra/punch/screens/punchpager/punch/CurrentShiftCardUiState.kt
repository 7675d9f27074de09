package com.brivivio.zalratra.punch.screens.punchpager.punch

import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * The current shift card: worked hours and minutes with their captions, and the shift's segments
 * as a bar.
 */
data class CurrentShiftCardUiState(
    val hours: String = "0",
    val hoursCaption: UiText = UiText.DynamicString(""),
    val minutes: String = "00",
    val minutesCaption: UiText = UiText.DynamicString(""),
    val segments: List<ShiftSegmentUiState> = emptyList(),
) {
    /**
     * The card shows only once the shift has segments, so the default state stays hidden.
     */
    val isVisible: Boolean
        get() = segments.isNotEmpty()
}

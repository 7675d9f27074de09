/*
 * Maps a domain shift into the card's UI state. Hours are shown unpadded and minutes are
 * zero-padded to two digits, and each number picks a plural caption. Segments are mapped one by
 * one, so the card is visible only when the shift has at least one segment.
 */
@file:JvmName("CurrentShiftCardUiStateKt")

package com.brivivio.zalratra.punchimpl.screens.punchpager.punch

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.domain.model.ShiftSegmentUi
import com.brivivio.zalratra.punchimpl.domain.model.ShiftUi

fun ShiftUi.mapToUiState(): CurrentShiftCardUiState {
    val hours = hours.toString()
    // The count must be this.hours, because the local string named hours hides the property here.
    val hoursCaption = UiText.PluralStringResource(
        id = R.plurals.punch_current_shift_hours,
        count = this.hours,
    )
    // A value of 5 becomes "05", while 42 stays "42".
    val minutes = minutes.toString().padStart(2, '0')
    val minutesCaption = UiText.PluralStringResource(
        id = R.plurals.punch_current_shift_minutes,
        count = this.minutes,
    )
    return CurrentShiftCardUiState(
        hours = hours,
        hoursCaption = hoursCaption,
        minutes = minutes,
        minutesCaption = minutesCaption,
        segments = segments.map { segment -> segment.mapToUiState() },
    )
}

fun ShiftSegmentUi.mapToUiState() = ShiftSegmentUiState(percentage = percentage, type = type)

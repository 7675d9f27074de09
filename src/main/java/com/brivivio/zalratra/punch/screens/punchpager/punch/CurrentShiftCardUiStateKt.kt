/*
 * Maps a domain ShiftUi into the current shift card's UI state: the hour and minute counts become
 * display strings with plural captions, and each shift segment becomes a bar segment. The JvmName
 * annotation pins the JVM class name of these top-level functions.
 */
@file:JvmName("CurrentShiftCardUiStateKt")

package com.brivivio.zalratra.punch.screens.punchpager.punch

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.ShiftSegmentUi
import com.brivivio.zalratra.punch.domain.model.ShiftUi
import com.brivivio.zalratra.punch.screens.model.mapToUi

/**
 * Minutes are padded to two digits (5 becomes "05"), while hours are not (5 stays "5"). Plural
 * captions use the raw integer counts.
 */
internal fun ShiftUi.toCurrentShiftCardUiState(): CurrentShiftCardUiState = CurrentShiftCardUiState(
    hours = hours.toString(),
    hoursCaption = UiText.PluralStringResource(R.plurals.punch_current_shift_hours, hours),
    minutes = minutes.toString().padStart(2, '0'),
    minutesCaption = UiText.PluralStringResource(R.plurals.punch_current_shift_minutes, minutes),
    segments = segments.map { it.toShiftSegmentUiState() },
)

/**
 * Keeps the segment's percentage unchanged and maps only its type, so segment order and sizes
 * reach the bar exactly as the domain gives them.
 */
private fun ShiftSegmentUi.toShiftSegmentUiState(): ShiftSegmentUiState = ShiftSegmentUiState(
    percentage = percentage,
    type = type.mapToUi(),
)

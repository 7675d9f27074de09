/*
 * Maps each single-day note entry to its domain note type. Both time entries and time durations
 * map to Time, adjustments map to Adjustment and events map to Event.
 */
@file:JvmName("AddNoteDataKt")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.NoteEntryType

internal fun SingleDayNoteEntry.toNoteEntryType(): NoteEntryType = when (this) {
    is AdjustmentUiModel -> NoteEntryType.Adjustment
    is EntryUiModel.Time -> NoteEntryType.Time
    is EntryUiModel.TimeDuration -> NoteEntryType.Time
    is EventUiModel -> NoteEntryType.Event
}

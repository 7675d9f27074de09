package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntry

/**
 * Sends both the current and the updated entry, with entryId, to editTimeEntry.
 */
internal class EditTimeEntryReference(
    private val receiver: TimeCardFormRepositoryImpl
) {
    suspend operator fun invoke(
        entryId: String,
        entry: TimeEntry,
        updatedEntry: TimeEntry,
        validate: Boolean,
    ): Result<Unit> = receiver.editTimeEntry(entryId, entry, updatedEntry, validate)
}

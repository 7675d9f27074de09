package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntry

/**
 * Sends both the current and the updated entry, with companyId, to editTimeEntry.
 */
internal class EditTimeEntryReference(
    private val receiver: TimeCardFormRepositoryImpl
) {
    suspend operator fun invoke(
        companyId: String,
        entry: TimeEntry,
        updatedEntry: TimeEntry,
        isMyTimeCardView: Boolean,
    ): Result<Unit> = receiver.editTimeEntry(companyId, entry, updatedEntry, isMyTimeCardView)
}

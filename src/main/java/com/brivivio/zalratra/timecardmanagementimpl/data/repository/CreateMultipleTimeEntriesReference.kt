/*
 * Exposes the repository's createMultipleTimeEntries as a suspending invoke operator, passing
 * entries, note, cost center ids and the optional recurrence through unchanged and returning the
 * repository's result.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.MultipleTimeEntriesItem

internal class CreateMultipleTimeEntriesReference(
    private val repository: TimeCardFormRepositoryImpl
) {
    suspend operator fun invoke(
        entries: List<MultipleTimeEntriesItem>,
        note: String,
        costCenterIds: List<String>,
        recurrence: Recurrence?
    ) = repository.createMultipleTimeEntries(entries, note, costCenterIds, recurrence)
}

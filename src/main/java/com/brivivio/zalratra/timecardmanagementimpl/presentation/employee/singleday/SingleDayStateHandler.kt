package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryUiModel

fun orderItems(
    timeEntries: List<EntryUiModel>,
    corrections: List<EntryUiModel.Correction>,
): List<EntryUiModel> {
    // Convert the timeEntries list to a mutable list
    val newTimeEntries: MutableList<EntryUiModel> = timeEntries.toMutableList()

    // Iterate over the corrections and insert them into the correct position
    for (correction in corrections) {

        // Find the index of the timeEntry with the same ID as the correction's timeEntryGuid
        val entryIndex = newTimeEntries.indexOfFirst { it.id == correction.timeEntryGuid }

        // Several corrections for the same entry are each inserted right after it, so they end up
        // in reverse input order.
        if (entryIndex != -1) {
            // Insert the correction after the corresponding timeEntry
            newTimeEntries.add(entryIndex + 1, correction)
        } else {
            // If corresponding index not found then make use of the sort time to place the correction for approx position
            var latestEntryIndex = -1
            for (i in newTimeEntries.indices.reversed()) {
                val entry = newTimeEntries[i]
                if (entry.time <= correction.sortTime) {
                    latestEntryIndex = i
                    break
                }
            }
            // If no entry is at or before sortTime, the index stays -1 and the correction goes
            // first. On ties it goes after the last equal entry.
            newTimeEntries.add(latestEntryIndex + 1, correction)
        }
    }

    return newTimeEntries
}

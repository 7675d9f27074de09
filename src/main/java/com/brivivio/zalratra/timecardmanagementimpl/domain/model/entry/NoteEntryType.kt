/*
 * Kinds of entry that a note update or delete can target.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry

enum class NoteEntryType {
    Time, Adjustment, Event
}

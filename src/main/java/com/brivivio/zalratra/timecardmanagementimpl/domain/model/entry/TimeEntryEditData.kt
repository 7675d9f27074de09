/*
 * Note edits allowed on time entries; both note variants implement this.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry

sealed interface TimeEntryEditData : EntryEditData

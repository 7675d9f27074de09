/*
 * Note edits allowed on pay-type entries; both note variants implement this.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry

sealed interface PayTypeEntryEditData : EntryEditData

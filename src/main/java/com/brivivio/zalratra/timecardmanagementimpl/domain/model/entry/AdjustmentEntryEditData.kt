/*
 * Marker interface that groups adjustment-entry edit data under EntryEditData without adding any
 * members.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry

internal interface AdjustmentEntryEditData : EntryEditData

/*
 * Groups live change entries with an optional last revision and occupancy text.
 */
package com.brivivio.zalratra.liveeventsimpl.domain.model

data class RoomChanges(
    val changes: List<LiveChangeData>,
    val lastRevision: Int?,
    val occupancy: String,
)

/*
 * Converts the batch to domain form, dropping changes whose conversion yields null; lastRevision
 * and occupancy pass through.
 */
package com.brivivio.zalratra.liveeventsimpl.data.shared

import com.brivivio.zalratra.liveeventsimpl.domain.model.RoomChanges

fun RoomChangesDto.toDomain(): RoomChanges =
    RoomChanges(
        changes = changes.mapNotNull { it.toDomain() },
        lastRevision = lastRevision,
        occupancy = occupancy)

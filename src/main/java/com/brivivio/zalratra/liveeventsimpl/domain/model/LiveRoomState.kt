/*
 * Holds a room's instance id, occupancy text and last revision number.
 */
package com.brivivio.zalratra.liveeventsimpl.domain.model

data class LiveRoomState(
    val instanceId: String,
    val occupancy: String,
    val lastRevision: Int,
)

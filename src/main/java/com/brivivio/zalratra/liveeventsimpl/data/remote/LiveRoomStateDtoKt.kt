/*
 * Maps the room-state DTO to the domain LiveRoomState, copying instance id, occupancy and last
 * revision; rebasePointRevision is not passed on.
 */
package com.brivivio.zalratra.liveeventsimpl.data.remote

import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveRoomState

internal fun LiveRoomStateDto.toLiveRoomState(): LiveRoomState = LiveRoomState(
    instanceId = instanceId,
    occupancy = occupancy,
    lastRevision = lastRevision,
)

/*
 * Declares suspending operations for loading live-event configuration, a channel's room state, and
 * a room's changes after a given revision, each returned as a Result.
 */
package com.brivivio.zalratra.liveeventsimpl.domain

import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveChannel
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveEventsConfig
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveRoom
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveRoomState
import com.brivivio.zalratra.liveeventsimpl.domain.model.RoomChanges

interface LiveEventRepository {
    suspend fun getLiveEventsConfig(): Result<LiveEventsConfig>

    suspend fun getRoomState(liveChannel: LiveChannel): Result<LiveRoomState>

    /**
     * The revision is passed separately from the room, so it need not equal the room's stored
     * lastRevision.
     */
    suspend fun getRoomChanges(
        revision: Int,
        liveRoom: LiveRoom
    ): Result<RoomChanges>

}

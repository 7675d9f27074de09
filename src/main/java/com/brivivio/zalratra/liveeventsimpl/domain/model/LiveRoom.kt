/*
 * Groups a live channel, its room state and room type into one value.
 */
package com.brivivio.zalratra.liveeventsimpl.domain.model

import com.brivivio.zalratra.liveevents.model.LiveRoomType

data class LiveRoom(
    val channel: LiveChannel,
    val roomState: LiveRoomState,
    val roomType: LiveRoomType,
)

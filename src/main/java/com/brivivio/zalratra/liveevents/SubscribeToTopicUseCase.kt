/*
 * Contract mapping a topic and room type to a Flow of LiveEvents; as a fun interface, a lambda can
 * implement it.
 */
package com.brivivio.zalratra.liveevents

import com.brivivio.zalratra.liveevents.model.LiveEvent
import com.brivivio.zalratra.liveevents.model.LiveRoomType
import kotlinx.coroutines.flow.Flow

fun interface SubscribeToTopicUseCase {
    operator fun invoke(topic: String, roomType: LiveRoomType): Flow<LiveEvent>
}

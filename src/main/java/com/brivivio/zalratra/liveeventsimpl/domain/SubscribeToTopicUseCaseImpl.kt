package com.brivivio.zalratra.liveeventsimpl.domain

import com.brivivio.zalratra.liveevents.SubscribeToTopicUseCase
import com.brivivio.zalratra.liveevents.model.LiveEvent
import com.brivivio.zalratra.liveevents.model.LiveRoomType
import com.brivivio.zalratra.liveeventsimpl.LiveEventsClient
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveEventData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

internal class SubscribeToTopicUseCaseImpl(
    private val liveEventsClient: LiveEventsClient
) : SubscribeToTopicUseCase {
    /**
     * Subscribes to a specific topic within a live event room.
     *
     * This function connects to a live event and filters updates based on the provided topic. It transforms the raw
     * LiveEventData into LiveEvent objects, handling changes and obsolete state scenarios; errors emit nothing.
     *
     * @param topic The topic to subscribe to.
     * @param roomType The type of room to subscribe to.
     * @return A Flow of LiveEvent objects, representing changes or an obsolete state.
     */
    override fun invoke(
        topic: String,
        roomType: LiveRoomType
    ): Flow<LiveEvent> {
        return liveEventsClient.getLiveEvents(roomType)
            .transformLatest {
                when (it) {
                    is LiveEventData.Changes -> {
                        // Only changes whose topic equals the requested topic exactly are emitted,
                        // in their original order; a batch with no match emits nothing.
                        emitAll(
                            it.changes
                                .asSequence()
                                .filter { change -> change.topic == topic }
                                .map { change -> LiveEvent.LiveChange(change.data) }
                                .asFlow()
                        )
                    }

                    // Obsolete state is forwarded regardless of topic, so every subscriber sees
                    // it.
                    LiveEventData.ObsoleteState -> emitAll(flowOf(LiveEvent.ObsoleteState))

                    // Errors emit nothing and do not end the flow, so subscribers never observe
                    // them.
                    LiveEventData.Error -> emitAll(flowOf<LiveEvent>())
                }
            }
    }
}

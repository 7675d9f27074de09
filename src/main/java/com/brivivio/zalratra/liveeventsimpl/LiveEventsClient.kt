/*
 * Hands out one shared live-event flow per room type, cached in a concurrent map. Each flow polls
 * through a manager from the factory, counts error emissions, and rebuilds the manager with
 * websockets off once errors pass the threshold. The shared flow keeps running five seconds after
 * its last subscriber leaves, then stops and drops its cache entry, so a later call builds a fresh
 * flow.
 */
package com.brivivio.zalratra.liveeventsimpl

import com.brivivio.zalratra.liveevents.model.LiveRoomType
import com.brivivio.zalratra.liveeventsimpl.data.LiveChannelPollingManagerFactory
import com.brivivio.zalratra.liveeventsimpl.domain.model.LiveEventData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

class LiveEventsClient(
    val liveChannelPollingManagerFactory: LiveChannelPollingManagerFactory,
    val scope: CoroutineScope,
) {

    /**
     * Keyed by room type so callers asking for the same room share one upstream polling manager.
     */
    private val liveRoomMap = ConcurrentHashMap<LiveRoomType, Flow<LiveEventData>>()

    private companion object {
        /**
         * If # of successive socket errors exceeds this value, live events are
         * polled with the websocket disabled.
         */
        const val MAX_ERROR_THRESHOLD = 4
    }

    fun getLiveEvents(roomType: LiveRoomType): Flow<LiveEventData> = liveRoomMap.getOrPut(roomType) {
        // Successive error count for this room's flow, starting at zero.
        val errorCountFlow = MutableStateFlow(0)
        // With a threshold of 4, the fifth successive error makes this true; distinctUntilChanged
        // rebuilds the manager only when the mode flips, and transformLatest cancels collection
        // from the previous manager.
        errorCountFlow.map { errorCount -> errorCount > MAX_ERROR_THRESHOLD }
            .distinctUntilChanged()
            .transformLatest { shouldFallbackToRestApi ->
                emitAll(
                    liveChannelPollingManagerFactory.create(
                        roomType = roomType,
                        scope = scope,
                        useWebSockets = shouldFallbackToRestApi.not(),
                    )
                        .getLiveEvents()
                        .onEach { data ->
                            @Suppress("UNUSED_EXPRESSION")
                            when (data) {
                                is LiveEventData.Error -> {
                                    errorCountFlow.update { value -> value + 1 }
                                }

                                is LiveEventData.Changes,
                                is LiveEventData.ObsoleteState,
                                -> {
                                    // We consider obsoleteState as success with respect of the socket state
                                    if (shouldFallbackToRestApi.not()) {
                                        // Reset only in websocket mode, so after fallback the
                                        // count never drops and websockets stay off for this flow.
                                        errorCountFlow.update { 0 }
                                    }
                                }
                            }
                        },
                )
            }.onCompletion {
                // Runs when the upstream stops, such as after the sharing timeout, so the next
                // getLiveEvents call creates a new flow.
                liveRoomMap.remove(roomType)
            }.shareIn(scope, SharingStarted.WhileSubscribed(5000), 0)
    }
}

/*
 * Builds the live-event source for one room, choosing a WebSocket-backed or a REST-backed manager.
 * The factory holds the shared room manager, repository and connection, and passes the caller's
 * room type and coroutine scope into each new manager. The repository goes only to the REST
 * variant and the connection only to the WebSocket variant.
 */
package com.brivivio.zalratra.liveeventsimpl.data

import com.brivivio.zalratra.liveevents.model.LiveRoomType
import com.brivivio.zalratra.liveeventsimpl.data.websocket.connection.WebSocketConnection
import com.brivivio.zalratra.liveeventsimpl.domain.LiveEventRepository
import com.brivivio.zalratra.liveeventsimpl.domain.LiveRoomManager
import kotlinx.coroutines.CoroutineScope

class LiveChannelPollingManagerFactory(
    private val liveEventRepository: LiveEventRepository,
    private val liveRoomManager: LiveRoomManager,
    private val webSocketConnection: WebSocketConnection,
) {
    fun create(
        roomType: LiveRoomType,
        scope: CoroutineScope,
        useWebSockets: Boolean,
    ): LiveChannelPollingManager {
        // The flag is read on each call, so managers made by one factory can use different
        // transports.
        return if (useWebSockets) {
            LiveChannelWebSocketPollingManager(
                liveRoomManager = liveRoomManager,
                roomType = roomType,
                scope = scope,
                webSocketConnection = webSocketConnection,
            )
        } else {
            LiveChannelRestApiPollingManager(
                liveRoomManager = liveRoomManager,
                liveEventRepository = liveEventRepository,
                roomType = roomType,
                scope = scope,
            )
        }
    }
}

package com.brivivio.zalratra.liveeventsimpl.data.websocket.connection

import kotlinx.coroutines.flow.Flow

/**
 * Represents an abstraction over a WebSocket connection.
 */
interface WebSocketConnection {
    /**
     * Emits incoming messages as strings.
     */
    val messages: Flow<String>

    /**
     * Sends a message to the server over the WebSocket.
     *
     * @param message String payload to send.
     */
    fun send(message: String)
}

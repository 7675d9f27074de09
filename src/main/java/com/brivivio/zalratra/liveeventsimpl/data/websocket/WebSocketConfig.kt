package com.brivivio.zalratra.liveeventsimpl.data.websocket

/**
 * Where the live-events WebSocket connects; [baseUrl] is the LiveServer WebSocket endpoint of the
 * selected environment.
 */
data class WebSocketConfig(
    val baseUrl: String,
) {
    val url: String
        get() = baseUrl
}

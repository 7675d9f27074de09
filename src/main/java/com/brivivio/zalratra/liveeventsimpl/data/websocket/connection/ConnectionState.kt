package com.brivivio.zalratra.liveeventsimpl.data.websocket.connection

/**
 * The state of the live-events WebSocket; commands are sent only while it is [Connected].
 */
internal sealed interface ConnectionState {
    data object Connecting : ConnectionState

    data object Connected : ConnectionState

    data class Disconnected(val reason: String) : ConnectionState

    data class Failed(val cause: Throwable) : ConnectionState
}

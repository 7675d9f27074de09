/*
 * Keeps one OkHttp WebSocket to the configured URL open while anything collects messages, and
 * sends outgoing strings through it in order. The messages flow opens the socket inside a
 * callbackFlow. It turns each listener callback into a state change or an emitted message, and
 * after a failure it restarts the whole flow with growing delays. Because the flow is shared
 * through shareIn, the socket opens with the first subscriber and closes when the last one leaves.
 * Outgoing messages go into a lazy actor that forwards them only while the shared state reads
 * Connected.
 */
package com.brivivio.zalratra.liveeventsimpl.data.websocket.connection

import com.brivivio.zalratra.base.logging.LogCategory.LiveClient
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.liveeventsimpl.data.websocket.WebSocketConfig
import kotlin.math.pow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class OkHttpWebSocketConnection(
    private val client: OkHttpClient,
    private val config: WebSocketConfig,
    private val scope: CoroutineScope,
) : WebSocketConnection {

    private companion object {
        /**
         * Base backoff, doubled on each retry attempt and capped at maxReconnectDelay.
         */
        val reconnectDelay: Duration = 500.milliseconds
        val maxReconnectDelay: Duration = 30.seconds
        const val SOCKET_NORMAL_CLOSURE_CODE = 1000
    }

    /**
     * Set when the flow opens a socket and cleared in awaitClose; consumeCommand reads it from the
     * actor's coroutine.
     */
    private var webSocket: WebSocket? = null

    /**
     * Written by the flow start and the listener callbacks; the command actor watches it to decide
     * when to drain queued messages.
     */
    private val state = MutableStateFlow<ConnectionState>(ConnectionState.Disconnected("Initial state"))

    override val messages: Flow<String> = callbackFlow<String> {
        Logger.debug("OkHttpWebSocketConnection#callbackFlow Connecting", LiveClient)
        state.value = ConnectionState.Connecting

        val listener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Logger.info("OkHttpWebSocketConnection#listener WebSocket opened", LiveClient)
                state.value = ConnectionState.Connected
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                Logger.debug("OkHttpWebSocketConnection#listener WebSocket received message: $text", LiveClient)
                // Inside the listener, send is the callbackFlow producer's send, so each text
                // frame is emitted into the messages flow.
                scope.launch { send(text) }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                Logger.info("OkHttpWebSocketConnection#listener WebSocket closing, Code: $code, Reason: $reason", LiveClient)
                state.value = ConnectionState.Disconnected(reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                Logger.info("OkHttpWebSocketConnection#listener WebSocket closed, Code: $code, Reason: $reason", LiveClient)
                state.value = ConnectionState.Disconnected(reason)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Logger.warning("OkHttpWebSocketConnection#listener WebSocket failed, throwable: $t, response: $response", LiveClient)
                state.value = ConnectionState.Failed(t)
                // Throwing in a child of the producer scope fails the callbackFlow, which passes
                // the error to retryWhen and triggers a reconnect.
                launch { throw t }
            }
        }

        val request = Request.Builder().url(config.url).build()
        webSocket = client.newWebSocket(request, listener)

        // Runs when the collector cancels or the flow fails, closing the socket with normal code
        // 1000 before any retry opens a new one.
        awaitClose {
            Logger.debug("OkHttpWebSocketConnection#callbackFlow awaitClose", LiveClient)
            webSocket?.close(SOCKET_NORMAL_CLOSURE_CODE, "Close called.")
            webSocket = null
        }
    }
        .retryWhen { cause, attempt ->
            if (attempt % 100 == 0L) {
                Logger.warning("OkHttpWebSocketConnection#retryWhen reconnecting for the $attempt times", LiveClient)
            } else {
                Logger.info("OkHttpWebSocketConnection#retryWhen $cause, attempt = $attempt", LiveClient)
            }
            // Attempt 0 waits 500 ms, attempt 1 waits 1 s and attempt 3 waits 4 s; from attempt 6
            // the 32 s result is capped to 30 s.
            val timeToWait = (reconnectDelay * 2.0.pow(attempt.toInt())).coerceAtMost(maxReconnectDelay)
            delay(timeToWait)
            true
        }
        .catch { e -> Logger.warning("OkHttpWebSocketConnection#catch $e", LiveClient) }
        .shareIn(
            scope = scope,
            // discard message when not subscribed
            started = SharingStarted.WhileSubscribed(),
            replay = 0,
        )

    // enforce ordering
    private val commandQueue = scope.actor<String>(
        capacity = Channel.UNLIMITED,
        start = CoroutineStart.LAZY,
        context = Dispatchers.Default,
    ) {
        // transformLatest cancels the inner collection on every state change, so messages wait in
        // the unlimited channel until the state is next Connected.
        state.transformLatest { state ->
            if (state == ConnectionState.Connected) {
                channel.receiveAsFlow().collect { emit(it) }
            }
        }.collect { message ->
            consumeCommand(message)
        }
    }

    /**
     * Each call hands the message to the actor from a new coroutine in scope; the lazy actor
     * starts with the first such send.
     */
    override fun send(message: String) {
        Logger.debug("OkHttpWebSocketConnection#send $message", LiveClient)
        scope.launch { commandQueue.send(message) }
    }

    /**
     * A message that the socket rejects, or that finds no socket, is logged and not queued again,
     * so it is lost.
     */
    private fun consumeCommand(message: String) = Logger.debug("OkHttpWebSocketConnection#consumeCommand sending $message", LiveClient).also {
        if (webSocket?.send(message) != true) {
            Logger.warning("OkHttpWebSocketConnection#consumeCommand Couldn't send command", LiveClient)
        }
    }
}

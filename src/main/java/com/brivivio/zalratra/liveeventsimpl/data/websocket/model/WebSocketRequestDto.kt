/*
 * Serializable request message that carries an id, a command name, and room-change request
 * parameters keyed by string.
 */
package com.brivivio.zalratra.liveeventsimpl.data.websocket.model

import com.brivivio.zalratra.liveeventsimpl.data.shared.RoomChangesRequestDto
import kotlinx.serialization.Serializable

@Serializable
internal data class WebSocketRequestDto(
    val id: String,
    val params: Map<String, RoomChangesRequestDto>,
    val command: String
)

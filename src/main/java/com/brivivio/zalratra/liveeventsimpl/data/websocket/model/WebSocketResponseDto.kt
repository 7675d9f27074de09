/*
 * Serializable reply that carries an id plus a nullable error and a nullable map of room changes
 * keyed by string.
 */
package com.brivivio.zalratra.liveeventsimpl.data.websocket.model

import com.brivivio.zalratra.liveeventsimpl.data.shared.RoomChangesDto
import kotlinx.serialization.Serializable

@Serializable
internal data class WebSocketResponseDto(
    val id: String,
    val error: ErrorDto?,
    val result: Map<String, RoomChangesDto>?
)

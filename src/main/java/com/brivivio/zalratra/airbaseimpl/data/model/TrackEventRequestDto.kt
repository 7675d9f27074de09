/*
 * Serializable request body for an analytics event; its action type is decoded through
 * ActionTypeSerializer.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class TrackEventRequestDto(
    val eventPath: String,
    val actionDescription: String?,
    @Serializable(ActionTypeSerializer::class)
    val type: ActionType,
    val info: Map<String, String>?,
)

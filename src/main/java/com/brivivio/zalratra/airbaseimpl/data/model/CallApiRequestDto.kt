package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonObject

/**
 * Request DTO for a generic API call.
 *
 * The `method + url + authType` triple forms the [cacheKey].
 */
@Serializable
data class CallApiRequestDto(
    val method: String,
    val url: String,
    @Serializable(with = AuthTypeSerializer::class)
    val authType: AuthType,
    val headers: Map<String, String>? = null,
    val body: String? = null,
    val params: JsonObject? = null,
) {
    /** Built from [method], [url] and [authType]; not serialized. */
    @Transient
    val cacheKey: String = "$method|$url|$authType"
}

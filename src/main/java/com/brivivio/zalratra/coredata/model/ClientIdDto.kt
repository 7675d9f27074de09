/*
 * Wraps a single required client ID that Moshi reads from JSON.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ClientIdDto(
    @Json(name = "ClientId") public val clientId: String
)

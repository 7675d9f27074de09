/*
 * Decodes one key/value entry from JSON with a Moshi-generated adapter.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing key fails parsing; an absent exists stays null.
 */
@JsonClass(generateAdapter = true)
internal data class PortalDataDto(
    @Json(name = "key") val key: String,
    @Json(name = "value") val value: String?,
    @Json(name = "responseTopicID") val responseTopicId: String?,
    @Json(name = "exists") val exists: Boolean? = null,
)

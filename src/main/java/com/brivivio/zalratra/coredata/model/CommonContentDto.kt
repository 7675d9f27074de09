/*
 * Wraps the content texts under a required "data" key, so parsing fails if that key is missing.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommonContentDto(
    @Json(name = "data") val data: CommonContentDataDto
)

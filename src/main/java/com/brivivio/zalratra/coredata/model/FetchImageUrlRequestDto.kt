/*
 * Internal Moshi request body asking for URLs of the listed fileGuids within one fileGroup.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class FetchImageUrlRequestDto(
    @Json(name = "fileGroup")
    val fileGroup: String,
    @Json(name = "fileGuids")
    val fileGuids: List<String>,
)

/*
 * Moshi model of a content resource's source: guid, file group and content type, all required
 * strings.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SourceDto(
    @Json(name = "guid")
    val guid: String,
    @Json(name = "fileGroup")
    val fileGroup: String,
    @Json(name = "contentType")
    val contentType: String,
)

/*
 * Moshi codegen model with three required strings read from same-named JSON keys; a missing or
 * null key fails parsing.
 */
package com.brivivio.zalratra.chatbotimpl.data.dto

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

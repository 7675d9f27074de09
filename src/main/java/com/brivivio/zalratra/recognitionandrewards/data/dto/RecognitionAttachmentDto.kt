/*
 * Moshi-generated JSON shape for an attachment: the type is required, while id and url default to
 * null when absent.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecognitionAttachmentDto(
    @Json(name = "type")
    val type: AttachmentTypeDto,
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "url")
    val url: String? = null,
)

/*
 * Wraps the attachment list that Moshi reads from the JSON "data" field.
 */
package com.brivivio.zalratra.chatimpl.domain.models

import com.brivivio.zalratra.coredomain.model.Attachment
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at build time instead of using reflection.
 */
@JsonClass(generateAdapter = true)
data class UploadFileData(
    @Json(name = "data") val data: List<Attachment>
)

/*
 * Moshi model whose four fields are all nullable, so the JSON may carry any subset of since,
 * revision, sum and messageId.
 */
package com.brivivio.zalratra.chatimpl.domain.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkMessageData(
    @Json(name = "since") val since: Long?,
    @Json(name = "revision") val revision: Int?,
    @Json(name = "sum") val sum: Int?,
    @Json(name = "messageId") val messageId: String?
)

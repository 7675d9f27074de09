/*
 * Request body for adding a comment: the text, the id and type of the item it attaches to, and the
 * isCanned flag.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.community

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddCommentRequestDto(
    @Json(name = "body") val body: String,
    @Json(name = "itemId") val itemId: String,
    @Json(name = "itemType") val itemType: String,
    @Json(name = "isCanned") val isCanned: Boolean,
)

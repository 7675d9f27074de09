/*
 * Holds three permission flags parsed by Moshi; any flag missing from the JSON falls back to
 * false, so that action stays denied.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.community

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedPermissionsDto(
    @Json(name = "canReact")
    val canReact: Boolean = false,
    @Json(name = "canDelete")
    val canDelete: Boolean = false,
    @Json(name = "canComment")
    val canComment: Boolean = false
)

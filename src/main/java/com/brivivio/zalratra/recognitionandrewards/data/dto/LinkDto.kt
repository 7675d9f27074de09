/*
 * Moshi-parsed link: the href target, the relation from "rel", and the HTTP method read from the
 * JSON key "type".
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.brivivio.zalratra.coredata.model.HttpMethodDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkDto(
    @Json(name = "type") val method: HttpMethodDto,
    @Json(name = "href") val href: String,
    @Json(name = "rel") val relation: String,
)

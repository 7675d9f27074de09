/*
 * Carries four required string fields parsed by Moshi; a missing or null key fails the whole
 * parse, and date stays unparsed text.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto.community

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedReactionOriginatorDto(
    @Json(name = "companyId")
    val companyId: String,
    @Json(name = "employeeId")
    val employeeId: String,
    @Json(name = "date")
    val date: String,
    @Json(name = "username")
    val username: String
)

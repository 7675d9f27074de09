/*
 * Holds a recommendation parsed by Moshi and splits its id at the last hyphen into company and
 * employee parts.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendationDto(
    @Json(name = "recommendationId")
    val id: String,
    @Json(name = "date")
    val date: String,
    @Json(name = "recommendationReason")
    val reason: String,
    @Json(name = "recommendationName")
    val name: String,
    @Json(name = "recommendationTitle")
    val title: String,
) {
    /**
     * For the id "ac-7-42" this gives "42". Without a hyphen, both derived ids equal the whole id.
     */
    val employeeId: String = id.substringAfterLast("-")
    /**
     * The same id gives "ac-7".
     */
    val companyId: String = id.substringBeforeLast("-")
}

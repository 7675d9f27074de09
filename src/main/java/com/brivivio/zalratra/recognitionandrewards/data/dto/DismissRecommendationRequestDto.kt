/*
 * Request body naming which recommendation, for which employee, company and use case, is dismissed
 * and when; every field is required and non-null.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DismissRecommendationRequestDto(
    @Json(name = "companyId") val companyId: String,
    @Json(name = "employeeId") val employeeId: String,
    @Json(name = "useCase") val useCase: String,
    @Json(name = "recommendationId") val recommendationId: String,
    @Json(name = "dismissedDate") val dismissedDate: String,
)

/*
 * Holds one education entry read from JSON with capitalized keys, such as EmployeeEducationId
 * decoding into id.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * id and detailKey are required, while classYear and degreeCertification may be missing or null.
 */
@JsonClass(generateAdapter = true)
data class EducationDto(
    @Json(name = "EmployeeEducationId")
    val id: String,
    @Json(name = "DetailKey")
    val detailKey: Int,
    @Json(name = "ClassOf")
    val classYear: Int?,
    @Json(name = "DegreeCertification")
    val degreeCertification: String?,
)

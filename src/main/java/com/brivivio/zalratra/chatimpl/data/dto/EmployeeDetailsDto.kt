/*
 * Holds an employee's HR details decoded from JSON by Moshi; status arrives as a number and
 * hireDate stays as unparsed text.
 */
package com.brivivio.zalratra.chatimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so missing or null keys decode to null instead of failing.
 */
@JsonClass(generateAdapter = true)
data class EmployeeDetailsDto(
    @Json(name = "coreHrId") val coreHrId: String?,
    @Json(name = "status") val status: Int?,
    @Json(name = "jobTitle") val jobTitle: String?,
    @Json(name = "hireDate") val hireDate: String?,
    @Json(name = "costCenter1") val costCenter1: String?,
    @Json(name = "costCenter2") val costCenter2: String?,
    @Json(name = "costCenter3") val costCenter3: String?
)

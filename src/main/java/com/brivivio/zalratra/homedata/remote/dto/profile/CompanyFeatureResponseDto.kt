/*
 * Describes one feature tied to a company, as parsed from JSON by Moshi.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Unlike the string ids, code is an Int, and any missing key stays null.
 */
@JsonClass(generateAdapter = true)
data class CompanyFeatureResponseDto(
    @Json(name = "code")
    val code: Int? = null,
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "companyId")
    val companyId: String? = null,
    @Json(name = "description")
    val description: String? = null
)

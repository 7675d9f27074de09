/*
 * Holds a cost center parsed by Moshi; only code lacks a default, so code building it must supply
 * code.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile.nextgen

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostCentersDto(
    @Json(name = "description") val description: String? = null,
    @Json(name = "code") val code: String?,
)

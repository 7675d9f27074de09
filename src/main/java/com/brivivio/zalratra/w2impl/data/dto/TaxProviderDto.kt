/*
 * Moshi model of one tax provider. The JSON key navigateUrl is read into navigationUrl, and all
 * three strings are required.
 */
package com.brivivio.zalratra.w2impl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxProviderDto(
    @Json(name = "name") val name: String,
    @Json(name = "logoUrl") val logoUrl: String,
    @Json(name = "navigateUrl") val navigationUrl: String,
)

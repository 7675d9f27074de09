/*
 * Moshi model of a company set, read from JSON keys setId and name.
 */
package com.brivivio.zalratra.accountswitchimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanySetData(
    @Json(name = "setId") val setId: String,
    @Json(name = "name") val name: String,
)

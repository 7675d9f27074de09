/*
 * Moshi model of a company, where JSON key set fills setId, which may be null.
 */
package com.brivivio.zalratra.accountswitchimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyData(
    @Json(name = "code") val code: String,
    @Json(name = "name") val name: String,
    @Json(name = "set") val setId: String?,
)

/*
 * Moshi-parsed cost center with a description and code, each null when the JSON omits it.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostCentersData(
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "code")
    val code: String? = null
)

/*
 * JSON model of shared content texts; both fields are nullable, so either may be missing from the
 * payload.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommonContentDataDto(
    @Json(name = "termsOfUse") val termsOfUse: String?,
    @Json(name = "eSignAgreement") val eSignAgreement: String?
)

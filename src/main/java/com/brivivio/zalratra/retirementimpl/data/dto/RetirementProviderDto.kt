/*
 * Moshi-generated JSON model of a retirement provider, where deeplinkUrl may be null and
 * effectiveDate arrives as text that is parsed only during domain mapping.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RetirementProviderDto(
    @Json(name = "deeplinkUrl") val deeplinkUrl: String?,
    @Json(name = "effectiveDate") val effectiveDate: String,
    @Json(name = "headerConfiguration") val headerConfiguration: HeaderConfigurationDto,
    @Json(name = "name") val name: String
)

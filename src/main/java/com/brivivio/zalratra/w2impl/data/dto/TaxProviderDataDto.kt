/*
 * Moshi model for the payload object, holding a required prompt flag and a required provider list.
 */
package com.brivivio.zalratra.w2impl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxProviderDataDto(
    @Json(name = "w2PromptDisabled") val w2PromptDisabled: Boolean,
    @Json(name = "taxProviders") val taxProviders: List<TaxProviderDto>,
)

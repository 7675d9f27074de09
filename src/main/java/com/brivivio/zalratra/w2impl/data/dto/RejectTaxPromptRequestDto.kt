/*
 * Moshi request body that carries the dismissed call-to-action identifier under the key
 * dismissedCta.
 */
package com.brivivio.zalratra.w2impl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RejectTaxPromptRequestDto(
    @Json(name = "dismissedCta")
    val dismissedCta: String
)

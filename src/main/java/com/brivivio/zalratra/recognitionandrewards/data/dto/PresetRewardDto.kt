/*
 * Moshi-generated JSON shape for a preset reward: a required enabled flag and a BigDecimal amount.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class PresetRewardDto(
    @Json(name = "isEnabled")
    val isEnabled: Boolean,
    @Json(name = "amount")
    val amount: BigDecimal,
)

package com.brivivio.zalratra.recognitionandrewards.data.dto.wallet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * All three limits are required. Nothing here checks that min does not exceed max or daily.
 */
@JsonClass(generateAdapter = true)
data class TransferLimitsDto(
    @Json(name = "min")
    val min: BigDecimal,
    @Json(name = "max")
    val max: BigDecimal,
    @Json(name = "daily")
    val daily: BigDecimal,
)

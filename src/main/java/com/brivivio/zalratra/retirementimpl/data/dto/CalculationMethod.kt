/*
 * Enum whose constants serialize through Moshi as their annotated JSON strings.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's built-in enum adapter handles this.
 */
@JsonClass(generateAdapter = false)
enum class CalculationMethod {
    @Json(name = "percentage") Percentage,
    @Json(name = "flat") FlatAmount,
    @Json(name = "custom") Custom
}

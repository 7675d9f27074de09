/*
 * Moshi DTO pairing a gradient with a text color string; missing or null fields fail parsing.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ColorPaletteDto(
    @Json(name = "gradient") val gradient: GradientDto,
    @Json(name = "textColor") val textColor: String
)

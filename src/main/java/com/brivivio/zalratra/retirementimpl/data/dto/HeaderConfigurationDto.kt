/*
 * Moshi DTO combining a color palette with a logo URL string; both fields are required.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class HeaderConfigurationDto(
    @Json(name = "colorPalette") val colorPalette: ColorPaletteDto,
    @Json(name = "logoUrl") val logoUrl: String
)

/*
 * Four gradient directions mapped from their @Json strings by Moshi's standard enum adapter; an
 * unlisted string fails parsing.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class GradientDirectionDto {
    @Json(name = "horizontal") Horizontal,
    @Json(name = "vertical") Vertical,
    @Json(name = "diagonalToBottomRight") DiagonalToBottomRight,
    @Json(name = "diagonalToTopRight") DiagonalToTopRight
}

/*
 * Describes a header's appearance: a logo URL and a palette holding the text colour and a
 * three-stop gradient with one of four directions, all colours kept as strings.
 */
package com.brivivio.zalratra.retirementapi.domain

data class HeaderConfiguration(
    val colorPalette: ColorPalette,
    val logoUrl: String,
) {

    data class ColorPalette(
        val gradient: Gradient,
        val textColor: String,
    ) {

        data class Gradient(
            val start: String,
            val middle: String,
            val end: String,
            val direction: GradientDirection,
        )

        enum class GradientDirection {
            Horizontal,
            Vertical,
            DiagonalToBottomRight,
            DiagonalToTopRight,
        }
    }
}

/*
 * Describes header styling: a logo URL plus a palette pairing a text color with a three-stop
 * gradient and its direction.
 */
package com.brivivio.zalratra.retirementimpl.domain.model

data class HeaderConfiguration(
    val colorPalette: ColorPalette,
    val logoUrl: String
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

        /**
         * Adding a value breaks any exhaustive when over this enum.
         */
        enum class GradientDirection {
            Horizontal,
            Vertical,
            DiagonalToBottomRight,
            DiagonalToTopRight,
        }
    }
}

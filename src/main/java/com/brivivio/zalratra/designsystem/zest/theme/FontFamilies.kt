/*
 * Builds the regular, medium and bold font families used for text, each tagged with its
 * PctyFontWeight value. Regular and bold share the variable Roboto file, while medium loads its
 * own static file.
 */
package com.brivivio.zalratra.designsystem.zest.theme

import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight

import com.brivivio.zalratra.designsystem.R

internal object FontFamilies {
    val regularFontFamily = createFontFamily(PctyFontWeight.regular)

    /**
     * Medium comes from a static file, so changing PctyFontWeight.medium changes only the weight
     * used for matching, not the glyphs drawn.
     */
    val mediumFontFamily =
        FontFamily(
            Font(R.font.roboto_medium, weight = PctyFontWeight.medium),
        )

    val boldFontFamily = createFontFamily(PctyFontWeight.bold)
}

/**
 * Regular and bold come from the one variable Roboto file, set to the given weight.
 */
@OptIn(ExperimentalTextApi::class)
private fun createFontFamily(weight: FontWeight): FontFamily =
    FontFamily(
        Font(
            R.font.roboto_variable,
            weight = weight,
            variationSettings = FontVariation.Settings(weight, FontStyle.Normal),
        ),
    )

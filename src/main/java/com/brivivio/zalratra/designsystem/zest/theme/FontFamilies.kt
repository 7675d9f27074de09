package com.brivivio.zalratra.designsystem.zest.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.brivivio.zalratra.designsystem.R

/**
 * Medium is built straight from a single Roboto medium file tagged with weight 500.
 */
internal object FontFamilies {
    val regularFontFamily = createFontFamily(PctyFontWeight.regular)

    val mediumFontFamily =
        FontFamily(
            Font(R.font.roboto_medium, weight = PctyFontWeight.medium),
        )

    val boldFontFamily = createFontFamily(PctyFontWeight.bold)
}

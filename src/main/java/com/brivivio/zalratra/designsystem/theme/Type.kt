/*
 * Builds one Roboto FontFamily from bundled font resources, tagging each file with a weight and
 * style. Compose then picks the file closest to what a text style asks for. Italic is registered
 * only at W500, so italic at other weights resolves to the nearest available match.
 */
package com.brivivio.zalratra.designsystem.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import com.brivivio.zalratra.designsystem.R

val fonts = FontFamily(
    Font(R.font.roboto_regular, weight = FontWeight.W400),
    Font(R.font.roboto_bold, weight = FontWeight.W700),
    Font(R.font.roboto_black, weight = FontWeight.W900),
    Font(R.font.roboto_light, weight = FontWeight.W300),
    Font(R.font.roboto_medium, weight = FontWeight.W500),
    Font(R.font.roboto_italic, weight = FontWeight.W500, style = FontStyle.Italic)
)

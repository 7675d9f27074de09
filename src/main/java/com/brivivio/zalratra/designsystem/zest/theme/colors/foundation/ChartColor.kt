/*
 * Declares 29 chart colors: nine hues, neutral included, each with light, base and dark shades,
 * plus darkest shades for teal and yellow only; unlike CategoricalColor, it has no jade or lime
 * members.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation

import androidx.compose.ui.graphics.Color

interface ChartColor {
    val blue: Color
    val darkBlue: Color
    val darkFuchsia: Color
    val darkNeutral: Color
    val darkOrange: Color
    val darkPurple: Color
    val darkRed: Color
    val darkTeal: Color
    val darkViolet: Color
    val darkYellow: Color
    val darkestTeal: Color
    val darkestYellow: Color
    val fuchsia: Color
    val lightBlue: Color
    val lightFuchsia: Color
    val lightNeutral: Color
    val lightOrange: Color
    val lightPurple: Color
    val lightRed: Color
    val lightTeal: Color
    val lightViolet: Color
    val lightYellow: Color
    val neutral: Color
    val orange: Color
    val purple: Color
    val red: Color
    val teal: Color
    val violet: Color
    val yellow: Color
}

/*
 * Lists 43 fixed categorical colors as a flat contract. Ten hues each come in light, base, dark
 * and darkest shades, while neutral has only light, base and dark, so there is no darkestNeutral.
 * Implementers must supply every member.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation

import androidx.compose.ui.graphics.Color

/**
 * Members are ordered alphabetically by name rather than grouped by hue.
 */
interface CategoricalColor {
    val blue: Color
    val darkBlue: Color
    val darkFuchsia: Color
    val darkJade: Color
    val darkLime: Color
    val darkNeutral: Color
    val darkOrange: Color
    val darkPurple: Color
    val darkRed: Color
    val darkTeal: Color
    val darkViolet: Color
    val darkYellow: Color
    val darkestBlue: Color
    val darkestFuchsia: Color
    val darkestJade: Color
    val darkestLime: Color
    val darkestOrange: Color
    val darkestPurple: Color
    val darkestRed: Color
    val darkestTeal: Color
    val darkestViolet: Color
    val darkestYellow: Color
    val fuchsia: Color
    val jade: Color
    val lightBlue: Color
    val lightFuchsia: Color
    val lightJade: Color
    val lightLime: Color
    val lightNeutral: Color
    val lightOrange: Color
    val lightPurple: Color
    val lightRed: Color
    val lightTeal: Color
    val lightViolet: Color
    val lightYellow: Color
    val lime: Color
    val neutral: Color
    val orange: Color
    val purple: Color
    val red: Color
    val teal: Color
    val violet: Color
    val yellow: Color
}

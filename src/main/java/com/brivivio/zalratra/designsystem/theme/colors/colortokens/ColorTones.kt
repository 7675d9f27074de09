/*
 * Holds one color ramp of twelve required steps, t100 to t1200, plus an optional t0 that stays
 * Unspecified unless it is given.
 */
package com.brivivio.zalratra.designsystem.theme.colors.colortokens

import androidx.compose.ui.graphics.Color

data class ColorTones(
    val t100: Color,
    val t200: Color,
    val t300: Color,
    val t400: Color,
    val t500: Color,
    val t600: Color,
    val t700: Color,
    val t800: Color,
    val t900: Color,
    val t1000: Color,
    val t1100: Color,
    val t1200: Color,
    val t0: Color = Color.Unspecified
)

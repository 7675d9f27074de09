/*
 * Groups a required default color with optional hover and active variants, both defaulting to
 * Color.Unspecified.
 */
package com.brivivio.zalratra.designsystem.theme.colors

import androidx.compose.ui.graphics.Color

data class PctyColorFamily(
    val default: Color,
    val hover: Color = Color.Unspecified,
    val active: Color = Color.Unspecified
)

/*
 * Wraps content in MaterialTheme with fixed light colors, Typography and Shapes, and adds a
 * MaterialTheme.spacing shortcut.
 */
package com.brivivio.zalratra.corepresentation.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * There is only a light palette, and BrivivioTheme applies it regardless of the system dark-mode
 * setting.
 */
private val LightColorPalette = lightColors(
    primary = Orange,
    primaryVariant = DarkOrange,
    secondary = BrightGreen,
    background = Graphite300,
    surface = Color.White,
    error = ErrorMediumRed,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = DarkGray,
    onSurface = DarkGray,
    onError = White,
)

@Composable
fun BrivivioTheme(content: @Composable () -> Unit) {
    // Composables inside content read these values from MaterialTheme, so anything drawn outside
    // this call gets Material defaults.
    MaterialTheme(
        colors = LightColorPalette,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}

/**
 * Returns the shared PctySpacing object whatever theme is active, so spacing cannot vary per
 * theme.
 */
val MaterialTheme.spacing: PctySpacing
    get() = PctySpacing

/*
 * Sets up the app's theme. PctyTheme wraps content in MaterialTheme with a ColorScheme that
 * getColorScheme picks from the system dark-mode setting. The top-level spacing, borders and
 * colors values expose the design system's own tokens alongside Material's. spacing and borders
 * are built once, when the file's top-level properties initialize, and every caller shares them.
 * colors is rebuilt from getTokens on each read and, like getColorScheme, can only be read from
 * composable code.
 */
package com.brivivio.zalratra.designsystem.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.brivivio.zalratra.designsystem.theme.borders.PctyBorder
import com.brivivio.zalratra.designsystem.theme.colors.PctyColor
import com.brivivio.zalratra.designsystem.theme.colors.colortokens.ColorTokens
import com.brivivio.zalratra.designsystem.theme.colors.colortokens.LightThemeColorTokens
import com.brivivio.zalratra.designsystem.zest.theme.spacing.PctySpacing

// TODO -- Use actual colors.
private val placeholderDoNotUseColor = Color(0xFF43EB34)

/**
 * Only the spacing property of a throwaway PctySpacing instance is kept; it is read once at
 * initialization.
 */
val spacing = PctySpacing().spacing
/**
 * PctyBorder's radius and weight point at singleton objects, so this one shared instance exposes
 * the same Dp values any other instance would.
 */
val borders = PctyBorder()

/**
 * Retrieves the set of color tokens used for styling; currently always the light tokens.
 *
 * @return A `ColorTokens` object containing the color values to use for styling the UI.
 */
@Composable
private fun getTokens(): ColorTokens {
    // The result does not depend on the dark-mode setting, unlike getColorScheme, so colors gives
    // light-token values in both system modes.
    return LightThemeColorTokens
}

/**
 * Provides access to the theme's color palette.
 *
 * @return A `PctyColor` object with the theme's color tokens.
 */
val colors: PctyColor
    /**
     * A composable getter with no backing field, so the body runs on every read and the property
     * can't be used outside composition.
     */
    @Composable
    get() {
        // A new PctyColor is constructed per read. Callers that read colors several times in one
        // composable get separate but equal-token instances.
        return PctyColor(tokens = getTokens())
    }

/**
 * Applies the Brivivio design system theme to the UI hierarchy.
 *
 * @param content The UI content to render within the themed context.
 */
@Composable
fun PctyTheme(content: @Composable () -> Unit) {
    // This is evaluated on each composition of PctyTheme. A system dark-mode change recomposes
    // through isSystemInDarkTheme and swaps the scheme without restarting anything.
    val colorScheme = getColorScheme()

    // Only colorScheme is passed, so typography and shapes stay at MaterialTheme's defaults for
    // all content underneath.
    MaterialTheme(colorScheme = colorScheme, content = content)
}

/**
 * Retrieves the Material3 ColorScheme for the current theme configuration (light or dark).
 *
 * @return A `ColorScheme` object representing the MaterialTheme color scheme.
 */
@Composable
private fun getColorScheme(): ColorScheme {
    // This is read once per call; the branch below uses that single value to choose between the
    // dark and light builders.
    val isDarkTheme = isSystemInDarkTheme()

    // TODO -- Use actual colors.
    if (isDarkTheme) {
        // Arguments are matched by name, so their order is free. Any role not listed here keeps
        // darkColorScheme's own default.
        return darkColorScheme(
            primary = placeholderDoNotUseColor,
            onPrimary = placeholderDoNotUseColor,
            primaryContainer = placeholderDoNotUseColor,
            onPrimaryContainer = placeholderDoNotUseColor,
            inversePrimary = placeholderDoNotUseColor,
            secondary = placeholderDoNotUseColor,
            onSecondary = placeholderDoNotUseColor,
            secondaryContainer = placeholderDoNotUseColor,
            onSecondaryContainer = placeholderDoNotUseColor,
            tertiary = placeholderDoNotUseColor,
            onTertiary = placeholderDoNotUseColor,
            tertiaryContainer = placeholderDoNotUseColor,
            onTertiaryContainer = placeholderDoNotUseColor,
            background = placeholderDoNotUseColor,
            onBackground = placeholderDoNotUseColor,
            surface = placeholderDoNotUseColor,
            onSurface = placeholderDoNotUseColor,
            surfaceVariant = placeholderDoNotUseColor,
            onSurfaceVariant = placeholderDoNotUseColor,
            surfaceTint = placeholderDoNotUseColor,
            inverseSurface = placeholderDoNotUseColor,
            inverseOnSurface = placeholderDoNotUseColor,
            error = placeholderDoNotUseColor,
            onError = placeholderDoNotUseColor,
            errorContainer = placeholderDoNotUseColor,
            onErrorContainer = placeholderDoNotUseColor,
            outline = placeholderDoNotUseColor,
            outlineVariant = placeholderDoNotUseColor,
            scrim = placeholderDoNotUseColor,
            surfaceBright = placeholderDoNotUseColor,
            surfaceDim = placeholderDoNotUseColor,
            surfaceContainer = placeholderDoNotUseColor,
            surfaceContainerHigh = placeholderDoNotUseColor,
            surfaceContainerHighest = placeholderDoNotUseColor,
            surfaceContainerLow = placeholderDoNotUseColor,
            surfaceContainerLowest = placeholderDoNotUseColor
        )
    }

    // Reached only when isDarkTheme is false. Unlisted roles fall back to lightColorScheme's
    // defaults.
    return lightColorScheme(
        primary = placeholderDoNotUseColor,
        onPrimary = placeholderDoNotUseColor,
        primaryContainer = placeholderDoNotUseColor,
        onPrimaryContainer = placeholderDoNotUseColor,
        inversePrimary = placeholderDoNotUseColor,
        secondary = placeholderDoNotUseColor,
        onSecondary = placeholderDoNotUseColor,
        secondaryContainer = placeholderDoNotUseColor,
        onSecondaryContainer = placeholderDoNotUseColor,
        tertiary = placeholderDoNotUseColor,
        onTertiary = placeholderDoNotUseColor,
        tertiaryContainer = placeholderDoNotUseColor,
        onTertiaryContainer = placeholderDoNotUseColor,
        background = placeholderDoNotUseColor,
        onBackground = placeholderDoNotUseColor,
        surface = placeholderDoNotUseColor,
        onSurface = placeholderDoNotUseColor,
        surfaceVariant = placeholderDoNotUseColor,
        onSurfaceVariant = placeholderDoNotUseColor,
        surfaceTint = placeholderDoNotUseColor,
        inverseSurface = placeholderDoNotUseColor,
        inverseOnSurface = placeholderDoNotUseColor,
        error = placeholderDoNotUseColor,
        onError = placeholderDoNotUseColor,
        errorContainer = placeholderDoNotUseColor,
        onErrorContainer = placeholderDoNotUseColor,
        outline = placeholderDoNotUseColor,
        outlineVariant = placeholderDoNotUseColor,
        scrim = placeholderDoNotUseColor,
        surfaceBright = placeholderDoNotUseColor,
        surfaceDim = placeholderDoNotUseColor,
        surfaceContainer = placeholderDoNotUseColor,
        surfaceContainerHigh = placeholderDoNotUseColor,
        surfaceContainerHighest = placeholderDoNotUseColor,
        surfaceContainerLow = placeholderDoNotUseColor,
        surfaceContainerLowest = placeholderDoNotUseColor
    )
}

/*
 * Wraps content in a Material 2 theme built from the legacy colors, typography and shapes, and
 * installs a Coil preview handler for images below it. LegacyBrivivioTheme first provides
 * LegacyAsyncImagePreviewHandler through LocalAsyncImagePreviewHandler and then calls
 * MaterialTheme inside that provider, so both the handler and the theme values reach the content.
 * Only a light palette exists, and no dark variant is chosen.
 */
package com.brivivio.zalratra.designsystem.legacy.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import coil3.compose.LocalAsyncImagePreviewHandler
import com.brivivio.zalratra.base.IgnoreByKonsist
import com.brivivio.zalratra.designsystem.legacy.color.legacyBrightGreen
import com.brivivio.zalratra.designsystem.legacy.color.legacyDarkGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyDarkOrange
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.spacing.LegacySpacing

/**
 * This is the only palette. Colors not set here, such as secondaryVariant, keep the lightColors
 * defaults.
 */
private val LightColorPalette = lightColors(
    primary = legacyOrange,
    primaryVariant = legacyDarkOrange,
    secondary = legacyBrightGreen,
    background = legacyGraphite300, // background
    surface = legacyWhite,
    error = legacyErrorMediumRed,
    onPrimary = legacyWhite, // default color for text on primary background
    onSecondary = legacyWhite,
    onBackground = legacyDarkGray,
    onSurface = legacyDarkGray,
    onError = legacyWhite
)

@IgnoreByKonsist("components have modifier with default value")
@Composable
fun LegacyBrivivioTheme(content: @Composable () -> Unit) {
    // remember holds the same singleton object across recompositions, so the provided value stays
    // stable.
    val asyncImagePreviewHandler = remember {
        LegacyAsyncImagePreviewHandler
    }

    CompositionLocalProvider(
        LocalAsyncImagePreviewHandler provides asyncImagePreviewHandler,
    ) {
        // MaterialTheme is nested inside the provider so that images in content see the preview
        // handler. legacyTypography is not imported, so it resolves from this same package.
        MaterialTheme(
            colors = LightColorPalette,
            typography = legacyTypography,
            shapes = LegacyShapes,
            content = content
        )
    }
}

/**
 * This always returns the LegacySpacing object and reads no theme state, so it works outside
 * LegacyBrivivioTheme too.
 */
@Deprecated("Use spacing.space_## instead")
val MaterialTheme.legacySpacing: LegacySpacing
    get() = LegacySpacing

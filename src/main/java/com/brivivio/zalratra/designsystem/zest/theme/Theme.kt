/*
 * Exposes the theme's top-level borders, spacing, typography and colors. Borders, spacing and
 * typography are created once when the file loads. Colors builds a new PctyColor on every read, so
 * it can only be read inside composition, where the dark-theme check can run.
 */
package com.brivivio.zalratra.designsystem.zest.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

import com.brivivio.zalratra.base.environment.isQaRedesignBuild
import com.brivivio.zalratra.designsystem.zest.theme.borders.PctyBorder
import com.brivivio.zalratra.designsystem.zest.theme.colors.PctyColor
import com.brivivio.zalratra.designsystem.zest.theme.spacing.PctySpacing

val borders: PctyBorder = PctyBorder()

val spacing: PctySpacing.Spacing = PctySpacing().spacing

val typography = PctyTypography

val colors: PctyColor
    @Composable
    @ReadOnlyComposable
    get() = PctyColor(isBrivivioDarkThemeEnabled())

// Dark theme follows the system setting only in QA redesign builds.
@Composable
@ReadOnlyComposable
fun isBrivivioDarkThemeEnabled(): Boolean {
    return if (isQaRedesignBuild()) isSystemInDarkTheme() else false
}

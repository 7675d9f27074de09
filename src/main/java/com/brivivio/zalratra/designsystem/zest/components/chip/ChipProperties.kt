/*
 * Chooses chip colors by theme. The getter is composable, so color can only be read inside
 * composition, and each read creates a new dark or light instance.
 */
package com.brivivio.zalratra.designsystem.zest.components.chip

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ChipColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkChipColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightChipColor

class ChipProperties {
    val color: ChipColor
        @Composable get() = if (isBrivivioDarkThemeEnabled()) DarkChipColor() else LightChipColor()
}

/**
 * Stateless, so a single shared instance is enough.
 */
val chipProperties = ChipProperties()

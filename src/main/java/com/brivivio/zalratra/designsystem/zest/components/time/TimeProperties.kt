/*
 * Picks the dark or light time colour set from the current theme whenever it is read in
 * composition.
 */
package com.brivivio.zalratra.designsystem.zest.components.time

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TimeColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkTimeColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightTimeColor
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled

class TimeProperties {
    /**
     * There is no backing field, so each read builds a fresh DarkTimeColor or LightTimeColor, and
     * it must be read from a composable.
     */
    val color: TimeColor
        @Composable
        get() = if (isBrivivioDarkThemeEnabled()) DarkTimeColor() else LightTimeColor()
}

/**
 * One shared instance that holds no state.
 */
val timeProperties = TimeProperties()

/*
 * Picks the card color set for the current theme, building a new dark or light palette on each
 * read during composition.
 */
package com.brivivio.zalratra.designsystem.zest.components.card

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.CardColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkCardColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightCardColor

class CardProperties {
    val color: CardColor
        @Composable
        get() = if (isBrivivioDarkThemeEnabled()) DarkCardColor() else LightCardColor()
}

/**
 * Holds no state, so one shared instance serves all callers.
 */
val cardProperties = CardProperties()

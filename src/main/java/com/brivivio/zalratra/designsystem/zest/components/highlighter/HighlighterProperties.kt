/*
 * Supplies highlighter colors that follow the app theme, choosing dark or light values on each
 * read.
 */
package com.brivivio.zalratra.designsystem.zest.components.highlighter

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.HighlighterColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkHighlighterColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightHighlighterColor

class HighlighterProperties {
    val color: HighlighterColor
        /**
         * The theme check needs composition, so this getter can only be read from composable code;
         * elsewhere it will not compile.
         */
        @Composable
        get() = if (isBrivivioDarkThemeEnabled()) DarkHighlighterColor() else LightHighlighterColor()
}

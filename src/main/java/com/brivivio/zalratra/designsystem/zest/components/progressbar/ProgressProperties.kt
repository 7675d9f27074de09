/*
 * Picks the progress color palette for the active theme. Reading color has to happen inside
 * composition, because the getter asks whether the dark theme is enabled and returns the dark
 * palette when it is and the light one otherwise.
 */
package com.brivivio.zalratra.designsystem.zest.components.progressbar

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ProgressColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkProgressColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightProgressColor

class ProgressProperties {

  val color: ProgressColor
    /**
     * A fresh palette object is built on every read rather than cached.
     */
    @Composable
    get() = if (isBrivivioDarkThemeEnabled()) {
      DarkProgressColor()
    } else {
      LightProgressColor()
    }
}

/*
 * Chooses the tag color set for the current theme: each read of color checks
 * isBrivivioDarkThemeEnabled and returns DarkTagColor or LightTagColor.
 */
package com.brivivio.zalratra.designsystem.zest.components.tag

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TagColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkTagColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightTagColor

class TagProperties {

    val color: TagColor
        /**
         * Because this getter is composable, it can only be read from composable code.
         */
        @Composable
        get() {
            if (isBrivivioDarkThemeEnabled()) {
                return DarkTagColor()
            } else {
                return LightTagColor()
            }
        }
}

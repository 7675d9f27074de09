/*
 * Resolves segmented control colors against the current theme, choosing the dark or light palette
 * on each read.
 */
package com.brivivio.zalratra.designsystem.zest.components.segmentedcontrol

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SegmentedControlColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkSegmentedControlColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightSegmentedControlColor

class SegmentedControlProperties {
    val color: SegmentedControlColor
        /**
         * Nothing is cached; the theme check runs on every read, so this must be read from
         * composable code and follows theme switches.
         */
        @Composable get() = if (isBrivivioDarkThemeEnabled()) {
            DarkSegmentedControlColor()
        } else {
            LightSegmentedControlColor()
        }
}

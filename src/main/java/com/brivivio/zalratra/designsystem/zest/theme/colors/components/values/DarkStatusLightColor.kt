/*
 * Maps each status of a status light to a dark-theme background colour from the palette's step-9
 * hues, read through StatusLightColor.background.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue9
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.StatusLightColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite9
import com.brivivio.zalratra.designsystem.zest.theme.colors.green9
import com.brivivio.zalratra.designsystem.zest.theme.colors.red9
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow9

class DarkStatusLightColor: StatusLightColor {
    override val background: StatusLightColor.StatusLightBackgroundRole = DarkStatusLightBackgroundRole()

    class DarkStatusLightBackgroundRole: StatusLightColor.StatusLightBackgroundRole {
        override val attention: Color = yellow9
        override val critical: Color = red9
        override val info: Color = blue9
        override val neutral: Color = graphite9
        // Pending reuses yellow9, the same value as attention, so the two statuses look identical
        // unless one of them is changed.
        override val pending: Color = yellow9
        override val positive: Color = green9
    }
}

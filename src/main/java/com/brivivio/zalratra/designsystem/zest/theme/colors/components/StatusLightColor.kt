/*
 * Declares one background color per status a status light can show: attention, critical, info,
 * neutral, pending and positive.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface StatusLightColor {
    val background: StatusLightBackgroundRole

    interface StatusLightBackgroundRole {
        val attention: Color
        val critical: Color
        val info: Color
        val neutral: Color
        val pending: Color
        val positive: Color
    }
}

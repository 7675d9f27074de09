/*
 * Groups the four colors a status tag draws, with border left unspecified by default.
 */
package com.brivivio.zalratra.designsystem.zest.components.tag

import androidx.compose.ui.graphics.Color

internal data class PctyStatusTagColor(
    val background: Color,
    val border: Color = Color.Unspecified,
    val icon: Color,
    val text: Color
)

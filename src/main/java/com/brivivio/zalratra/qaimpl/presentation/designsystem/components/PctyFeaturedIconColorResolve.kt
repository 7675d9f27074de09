package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icon.featuredIconProperties

/**
 * The icon color a featured icon of this color draws with, read from the current theme.
 */
@Composable
fun PctyFeaturedIconColor.getResolved(): Color = when (this) {
    PctyFeaturedIconColor.Neutral -> featuredIconProperties.color.icon.t07
    PctyFeaturedIconColor.Sky -> featuredIconProperties.color.icon.t06
    PctyFeaturedIconColor.Teal -> featuredIconProperties.color.icon.t05
    PctyFeaturedIconColor.Iris -> featuredIconProperties.color.icon.t02
    PctyFeaturedIconColor.Pink -> featuredIconProperties.color.icon.t01
    PctyFeaturedIconColor.Orange -> featuredIconProperties.color.icon.t04
    PctyFeaturedIconColor.Yellow -> featuredIconProperties.color.icon.t03
    PctyFeaturedIconColor.Red -> featuredIconProperties.color.icon.t08
}

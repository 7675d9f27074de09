/*
 * Pairs one color with one size for a single preview case.
 */
package com.brivivio.zalratra.designsystem.zest.components.icon

data class PreviewConfiguration(
    val color: PctyFeaturedIconColor,
    val size: PctyFeaturedIconSize
)

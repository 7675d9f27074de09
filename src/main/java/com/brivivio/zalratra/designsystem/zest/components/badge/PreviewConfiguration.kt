/*
 * Holds one type, role and size combination for rendering a badge preview.
 */
package com.brivivio.zalratra.designsystem.zest.components.badge

data class PreviewConfiguration(
    val type: PctyBadgeNumberType,
    val role: PctyBadgeNumberRole,
    val size: PctyBadgeNumberSize,
)

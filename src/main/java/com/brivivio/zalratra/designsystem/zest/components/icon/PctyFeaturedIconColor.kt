/*
 * Enumerates eight color choices, Neutral through Red; their ordinals follow this order.
 */
package com.brivivio.zalratra.designsystem.zest.components.icon

enum class PctyFeaturedIconColor {
    Neutral,
    Sky,
    Teal,
    Iris,
    Pink,
    Orange,
    Yellow,
    Red
}

package com.brivivio.zalratra.designsystem.zest.components.banner

/**
 * Every entry must have an accessibility label in getAccessibilityLabel.
 */
enum class PctyBannerRole {
    Info,
    Positive,
    Attention,
    Critical,
    Pending,
    Neutral
}

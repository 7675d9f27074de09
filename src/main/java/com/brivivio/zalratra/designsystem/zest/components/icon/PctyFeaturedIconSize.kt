package com.brivivio.zalratra.designsystem.zest.components.icon

/**
 * A set of sizes for [PctyFeaturedIcon].
 */
enum class PctyFeaturedIconSize {
    /**
     * Declaration order sets the preview order within each color. Default is the composable's
     * default size.
     */
    Default, Small, Large, XLarge
}

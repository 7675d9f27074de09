/*
 * The two badge sizes, which PctyBadgeNumber maps to dimensions and text style.
 */
package com.brivivio.zalratra.designsystem.zest.components.badge

enum class PctyBadgeNumberSize {
    Default,
    Small,
}

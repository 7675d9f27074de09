/*
 * Sizes for the date badge, turned into edge lengths by getSize.
 */
package com.brivivio.zalratra.designsystem.zest.components.badge

enum class PctyBadgeDateSize {
    Big, Small,
}

/*
 * Two banner priority levels; every PctyBannerRole color lookup branches on them.
 */
package com.brivivio.zalratra.designsystem.zest.components.banner

enum class PctyBannerPriority {
    Low,
    High
}

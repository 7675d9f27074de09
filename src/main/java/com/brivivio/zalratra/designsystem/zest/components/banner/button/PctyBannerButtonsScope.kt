/*
 * Supplies banner buttons with the priority and role they read to pick their colors.
 */
package com.brivivio.zalratra.designsystem.zest.components.banner.button

import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole

interface PctyBannerButtonsScope {
    val priority: PctyBannerPriority
    val role: PctyBannerRole
}

/*
 * Supplies AnimatedVisibility content that shows the shared disconnected banner.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyDisconnectedBanner

/**
 * Its AnimatedVisibilityScope receiver goes unused.
 */
internal val DisconnectedBannerSlot: @Composable AnimatedVisibilityScope.() -> Unit = {
    PctyDisconnectedBanner()
}

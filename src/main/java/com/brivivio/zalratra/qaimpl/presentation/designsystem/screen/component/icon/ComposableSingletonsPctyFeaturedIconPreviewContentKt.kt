/*
 * Provides one shared composable lambda that renders the featured icon preview content.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.icon

import androidx.compose.runtime.Composable

/**
 * Holds the @Composable lambda that shows [PctyFeaturedIconPreviewContent].
 */
internal object ComposableSingletonsPctyFeaturedIconPreviewContentKt {
    /**
     * Built once, when the object is first used, so every caller gets the same lambda instance.
     */
    internal val previewContent: @Composable () -> Unit = {
        PctyFeaturedIconPreviewContent()
    }
}

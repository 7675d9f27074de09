package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.pctyradiobutton

import androidx.compose.runtime.Composable

/**
 * Holder class to store composable singletons of the 'PctyRadioButtonPreviewContent' file
 */
internal object ComposableSingletons {
    /**
     * Held in a val on an object, so every caller gets the same lambda instance rather than a new
     * one per use.
     */
    val PctyRadioButtonPreviewContentKt: @Composable () -> Unit = {
        PctyRadioButtonPreviewContent()
    }
}

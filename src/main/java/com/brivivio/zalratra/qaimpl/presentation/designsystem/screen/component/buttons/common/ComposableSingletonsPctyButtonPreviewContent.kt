/*
 * Holds one reusable composable lambda that renders PctyButtonPreviewContent with no arguments.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.buttons.common

import androidx.compose.runtime.Composable

object `ComposableSingletons$PctyButtonPreviewContentKt` {
    internal val `lambda$1288343342`: @Composable () -> Unit = {
        PctyButtonPreviewContent()
    }
}

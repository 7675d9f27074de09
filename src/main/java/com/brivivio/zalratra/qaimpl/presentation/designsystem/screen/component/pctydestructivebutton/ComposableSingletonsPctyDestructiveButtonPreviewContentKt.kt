/*
 * Keeps one shared composable lambda that only renders PctyDestructiveButtonPreviewContent.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.pctydestructivebutton

import androidx.compose.runtime.Composable

internal val lambda1: @Composable () -> Unit = @Composable {
    PctyDestructiveButtonPreviewContent()
}

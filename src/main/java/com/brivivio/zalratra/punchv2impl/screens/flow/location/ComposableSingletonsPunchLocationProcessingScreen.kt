/*
 * Holds a reusable composable lambda that renders PunchLocationProcessingContent without
 * arguments.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.location

import androidx.compose.runtime.Composable

internal val lambda1874885989: @Composable () -> Unit =
    @Composable {
        PunchLocationProcessingContent()
    }

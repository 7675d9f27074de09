/*
 * Holds one shared composable lambda that renders PunchLocationProcessingContent, so the same
 * instance is reused.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.location

import androidx.compose.runtime.Composable

@Suppress("detekt:ClassName")
internal object ComposableSingletonsPunchLocationProcessingScreenKt {
    val `lambda$-1176107489`: @Composable () -> Unit = {
        PunchLocationProcessingContent()
    }
}

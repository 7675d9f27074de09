/*
 * Holds one composable lambda that renders AiAssistantIntro with a no-op callback.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.runtime.Composable

object ComposableSingletonsAiAssistantIntro {
    internal val `lambda$-918861882`: @Composable () -> Unit = {
        AiAssistantIntro(
            {},
        )
    }
}

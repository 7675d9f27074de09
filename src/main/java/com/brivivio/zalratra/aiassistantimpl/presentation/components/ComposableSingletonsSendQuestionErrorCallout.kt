package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.runtime.Composable

object ComposableSingletonsSendQuestionErrorCallout {
    /**
     * Empty onSend means tapping send in this callout does nothing.
     */
    internal val `lambda$-330369594`: @Composable () -> Unit = {
        SendQuestionErrorCallout(
            onSend = {},
        )
    }
}

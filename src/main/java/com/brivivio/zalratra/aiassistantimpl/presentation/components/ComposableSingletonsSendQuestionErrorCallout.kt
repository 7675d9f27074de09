package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.runtime.Composable

object ComposableSingletonsSendQuestionErrorCallout {
    /**
     * Empty onRetryButtonClick means tapping retry in this callout does nothing.
     */
    internal val `lambda$-330369594`: @Composable () -> Unit = {
        SendQuestionErrorCallout(
            onRetryButtonClick = {},
        )
    }
}

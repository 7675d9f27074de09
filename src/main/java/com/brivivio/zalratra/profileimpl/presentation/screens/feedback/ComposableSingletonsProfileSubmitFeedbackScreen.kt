/*
 * Holds a stored composable lambda that shows AiAssistantCallout with a click handler that does
 * nothing.
 */
@file:Suppress(
    "ktlint:standard:function-naming",
    "ktlint:standard:max-line-length",
)

package com.brivivio.zalratra.profileimpl.presentation.screens.feedback

import androidx.compose.runtime.Composable

internal val `lambda-782345061`: @Composable () -> Unit = @Composable {
        AiAssistantCallout(
            onClick = {},
        )
}

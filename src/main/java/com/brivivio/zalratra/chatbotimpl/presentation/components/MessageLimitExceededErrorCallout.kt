/*
 * Shows a fixed single-line error callout telling the user the chat message limit was exceeded,
 * padded on all sides by the medium spacing, plus a preview under the legacy theme.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.corepresentation.components.CalloutLayout
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing

/**
 * Takes no parameters, so the text, error styling and padding are fixed; callers decide only where
 * and when to place it.
 */
@Composable
fun MessageLimitExceededErrorCallout() {
    PctyCallout(
        text = stringResource(R.string.chat_bot_message_limit_error),
        type = CalloutType.Error(),
        layout = CalloutLayout.SingleLine,
        modifier = Modifier.padding(spacing.space_md)
    )
}

@Preview
@Composable
private fun MessageLimitExceededErrorCalloutPreview() {
    LegacyBrivivioTheme {
        MessageLimitExceededErrorCallout()
    }
}

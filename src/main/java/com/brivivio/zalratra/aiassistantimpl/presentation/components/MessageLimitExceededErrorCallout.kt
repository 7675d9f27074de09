/*
 * Shows the localized message-limit error as a single-line error callout padded by the medium
 * spacing token, and a private preview renders it inside the legacy theme.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.corepresentation.components.CalloutLayout
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun MessageLimitExceededErrorCallout() {
    // Takes no parameters, so every caller gets the same text, error type, single-line layout and
    // medium padding.
    PctyCallout(
        text = stringResource(R.string.chat_bot_message_limit_error),
        type = CalloutType.Error(),
        layout = CalloutLayout.SingleLine,
        modifier = Modifier.padding(spacing.space_md),
    )
}

/**
 * Wrapped in LegacyBrivivioTheme so the callout has a theme to draw from when previewed.
 */
@Composable
private fun MessageLimitExceededErrorCalloutPreview() {
    LegacyBrivivioTheme {
        MessageLimitExceededErrorCallout()
    }
}

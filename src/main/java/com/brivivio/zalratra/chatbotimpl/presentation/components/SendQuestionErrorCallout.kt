/*
 * Renders a single-line error callout whose message comes from the chatbot module's strings, with
 * an outlined retry button as its action content. The callout keeps no state, so the caller
 * decides what retrying does and when the callout goes away. A preview shows it inside the legacy
 * app theme.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.CalloutLayout
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.designsystem.components.buttons.legacy.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing

@Composable
internal fun SendQuestionErrorCallout(
    onRetryButtonClick: () -> Unit,
) {
    // The spacing.space_md padding is applied to the callout itself, so the caller gets the
    // callout already inset.
    PctyCallout(
        text = stringResource(id = R.string.chat_bot_failed_to_answer_error),
        type = CalloutType.Error(),
        layout = CalloutLayout.SingleLine,
        modifier = Modifier.padding(spacing.space_md),
    ) {
        // The button label comes from CoreR, the shared core presentation strings, while the
        // message above comes from the chatbot module's R.
        LegacyPctyOutlinedButton(
            text = stringResource(id = CoreR.string.components_button_retry),
            color = Color.Transparent,
            onClick = onRetryButtonClick,
            shape = MaterialTheme.shapes.small,
        )
    }
}

@Composable
@Preview
private fun SendQuestionErrorCalloutPreview() {
    // The theme wrapper lets the MaterialTheme.shapes value read by the button resolve against the
    // app theme, and the empty lambda makes retry do nothing in the preview.
    LegacyBrivivioTheme {
        SendQuestionErrorCallout(
            onRetryButtonClick = {},
        )
    }
}

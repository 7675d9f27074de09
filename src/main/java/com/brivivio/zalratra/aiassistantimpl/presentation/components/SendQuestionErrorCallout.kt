/*
 * Shows an error callout with a retry action for when the chat bot fails to answer a question.
 * SendQuestionErrorCallout renders a single-line error callout and puts an outlined retry button
 * in its action slot. The button's click goes straight to the caller's onRetryButtonClick, so the
 * caller decides what a retry does. A preview renders it with an empty callback.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.corepresentation.components.CalloutLayout
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * The callout text comes from this module's resources, but the button label comes from the shared
 * corepresentation resources. The button is transparent and uses the theme's small shape.
 */
@Composable
internal fun SendQuestionErrorCallout(
    onRetryButtonClick: () -> Unit,
) {
    // The space_md padding goes on the callout's own modifier, so it wraps the whole callout,
    // button included.
    PctyCallout(
        text = stringResource(id = R.string.chat_bot_failed_to_answer_error),
        type = CalloutType.Error(),
        modifier = Modifier.padding(spacing.space_md),
        layout = CalloutLayout.SingleLine,
        action = {
            LegacyPctyOutlinedButton(
                text = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.components_button_retry),
                onClick = onRetryButtonClick,
                backgroundColor = Color.Transparent,
                shape = MaterialTheme.shapes.small,
            )
        },
    )
}

@Preview
@Composable
private fun SendQuestionErrorCalloutPreview() {
    // Previewed inside LegacyBrivivioTheme, like the other previews here.
    LegacyBrivivioTheme { SendQuestionErrorCallout(onRetryButtonClick = {}) }
}

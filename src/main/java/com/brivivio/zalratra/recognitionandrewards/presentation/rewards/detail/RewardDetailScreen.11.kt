package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.richtext.rememberPctyRichTextProvider

/**
 * Confirm state is passed in directly, so this draws the screen without creating a
 * RewardDetailViewModel.
 */
@Composable
private fun RewardDetailScreenConfirmationPreview() {

    LegacyBrivivioTheme {
        RewardDetailScreen(
            RewardDetailViewModel.UiState.Confirm(
                paymentDisclaimerHtml = "",
            ),
            EmptyScreenContract(),
            rememberPctyRichTextProvider(false)
        )
    }
}

/**
 * Error state with a fixed message, to view the error layout under the same theme.
 */
@Composable
private fun RewardDetailScreenConfirmationErrorPreview() {

    LegacyBrivivioTheme {
        RewardDetailScreen(
            RewardDetailViewModel.UiState.Error("Error!"),
            EmptyScreenContract(),
            rememberPctyRichTextProvider(false)
        )
    }
}

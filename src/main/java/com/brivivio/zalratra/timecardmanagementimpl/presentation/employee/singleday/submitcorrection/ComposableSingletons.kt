/*
 * Holds four preview lambdas that render SubmitCorrectionScreenContent with no-op callbacks, each
 * built from a copy of PreviewData.uiState with a few fields overridden. The variants cover an
 * error banner, a loading state, a cleared message, and a cleared message with countRemaining off.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.submitcorrection

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.correction.ErrorBannerState

/**
 * MagicNumber covers the 10 passed to LoremIpsum, MaxLineLength covers the long copy call, and
 * ObjectPropertyNaming covers the backtick-quoted lambda names.
 */
@Suppress("MagicNumber", "MaxLineLength", "ObjectPropertyNaming")
object `ComposableSingletons$SubmitCorrectionScreenKt` {
    // Preview content with an error banner shown
    internal val `lambda$-421622115`: @Composable () -> Unit = {
        val uiState = PreviewData.uiState.copy(
            submitMessage = "", errorBanner = ErrorBannerState.General(UiText.DynamicString(LoremIpsum(10).asCoherentText())),
            submitAllowed = true,
        )
        SubmitCorrectionScreenContent(uiState, {}, {}, {}, {})
    }

    /**
     * Preview content with an empty message and countRemaining set to false, keeping
     * currentCharacter 2000 from PreviewData.
     */
    internal val `lambda$-1438232384`: @Composable () -> Unit = {
        val uiState = PreviewData.uiState.copy(submitMessage = "", countRemaining = false)
        SubmitCorrectionScreenContent(uiState, {}, {}, {}, {})
    }

    // Preview content in the loading state
    internal val `lambda$-1623324788`: @Composable () -> Unit = {
        val uiState = PreviewData.uiState.copy(
            isLoading = true,
        )
        SubmitCorrectionScreenContent(uiState, {}, {}, {}, {})
    }

    /**
     * Preview content with only the message cleared; every other field comes from PreviewData.
     */
    internal val `lambda$-574291934`: @Composable () -> Unit = {
        val uiState = PreviewData.uiState.copy(submitMessage = "")
        SubmitCorrectionScreenContent(uiState, {}, {}, {}, {})
    }
}

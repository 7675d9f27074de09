/*
 * Holds composable lambdas for the report recognition screen, each kept in one val so every use
 * shares the same instance. Two are preview contents that render ReportRecognitionScreen from
 * fixed UiState values. The other two are the network error banner and the top bar's title label.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.report

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorMedium
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.designsystem.R as DesignSystemR

internal object `ComposableSingletons$ReportRecognitionScreenKt` {
    // region Lambdas

    // Preview content with a filled-in report reason
    internal val `lambda$356073785`: @Composable () -> Unit = @Composable {
        // The four callbacks are empty lambdas, so input in this preview triggers nothing.
        ReportRecognitionScreen(
            ReportRecognitionViewModel.UiState(
                text = "You have been rude to me, so I will report every " +
                    "recognition you have."
            ),
            {},
            {},
            {},
            {},
        )
    }

    // Preview content with an empty reason and a shown validation error
    internal val `lambda$1623089869`: @Composable () -> Unit = @Composable {
        // Pairs an empty text with the error already shown, while shouldEnableReportButton stays
        // true.
        ReportRecognitionScreen(
            ReportRecognitionViewModel.UiState(
                text = "",
                validationError = ReportRecognitionViewModel.UiState.ValidationError(
                    shouldEnableReportButton = true,
                    errorVisibility = ReportRecognitionViewModel.UiState.ErrorVisibility.Shown,
                ),
            ),
            {},
            {},
            {},
            {},
        )
    }

    /**
     * The AnimatedVisibilityScope receiver lets this banner be passed as content of an
     * AnimatedVisibility block. It shows the report network error message with white text on the
     * messaging error color.
     */
    internal val `lambda$-1788764862`: @Composable AnimatedVisibilityScope.() -> Unit =
        @Composable {
            PctyBanner(
                imageId = painterResource(DesignSystemR.drawable.ic_error_white_filled),
                text = stringResource(R.string.rnr_recognition_detail_report_network_error_message),
                backgroundColor = legacyMessagingErrorMedium,
                textColor = Color.White,
            )
        }

    /**
     * Label content for the top bar, run with PctyTopBarLabelContent as its receiver, showing the
     * report reason title.
     */
    internal val `lambda$-4572166`: @Composable PctyTopBarLabelContent.() -> Unit = @Composable {
        PctyTopBarTextLabel(
            label = stringResource(R.string.rnr_recognition_detail_report_reason_title),
        )
    }
    // endregion
}

/*
 * Holds two fixed composable lambdas that render FormScaffold with placeholder text, no-op
 * callbacks and empty content, so each overlay state can be viewed on its own. They keep no state
 * and differ only in which of the error banner and the acknowledgement dialog is Shown.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R

// Sample scaffold showing the error banner with the dialog hidden.
val scaffoldPreviewA: @Composable () -> Unit =
    @Composable {
        // The banner message comes from a string resource and is marked retryable, but every
        // callback is an empty lambda, so interacting with it changes nothing.
        FormScaffold(
            pageTitle = "Form Scaffold",
            isLoading = false,
            isSubmitButtonEnabled = true,
            bottomBarButtonText = "bottom_bar_button_text",
            errorBannerUiState = FormViewModel.UiState.Loaded.ErrorBannerUiState.Shown(
                UiText.StringResource(R.string.tcm_error_common_message),
                retryable = true,
            ),
            acknowledgementDialogUiState = FormViewModel.UiState.Loaded.AcknowledgementDialogUiState.Hidden,
            onSubmit = { },
            onErrorDismissed = { },
            onErrorRetry = { },
            onDismissAcknowledgementDialog = { },
            content = { },
        )
    }

// Sample scaffold showing the acknowledgement dialog with the banner hidden.
val scaffoldPreviewB: @Composable () -> Unit =
    @Composable {
        // The dialog's Shown state takes a plain string rather than a UiText; loading and button
        // settings match the first sample.
        FormScaffold(
            pageTitle = "Form Scaffold",
            isLoading = false,
            isSubmitButtonEnabled = true,
            bottomBarButtonText = "bottom_bar_button_text",
            errorBannerUiState = FormViewModel.UiState.Loaded.ErrorBannerUiState.Hidden,
            acknowledgementDialogUiState = FormViewModel.UiState.Loaded.AcknowledgementDialogUiState.Shown("Description_value"),
            onSubmit = { },
            onErrorDismissed = { },
            onErrorRetry = { },
            onDismissAcknowledgementDialog = { },
            content = { },
        )
    }

/*
 * Renders ConfirmActionScreen in three previews by building ConfirmActionViewModel.UiState by hand
 * and passing an inline ConfirmActionScreenContract whose five callbacks do nothing, so no view
 * model, dependency injection or navigation takes part. Across the three, only the quick action,
 * titleText, isProcessing, isNoteRequired and errorBannerState change. Note, noteMaxLength,
 * resetButton, isSubmitEnable, originatedFrom and date stay the same, which keeps each render
 * focused on one kind of state.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.correctionNoteLabel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.TextInputSheet
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.correction.ErrorBannerState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.confirmationScreenTitle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Every contract callback is a no-op here. onPayPeriodPreviousOrNextClick must be implemented
 * because the interface declares it, but this sheet never calls it.
 */
@Preview
@Composable
private fun ConfirmActionScreenPreview() {
    // The screen is drawn inside LegacyBrivivioTheme so it picks up that theme's colors and
    // typography rather than the defaults.
    LegacyBrivivioTheme {
        // This is the baseline state: clock-out action, optional note, submit disabled, no banner
        // and nothing in flight. The note "Test comment" is 12 characters against noteMaxLength
        // 60, so it sits well under the limit.
        ConfirmActionScreen(
            uiState = ConfirmActionViewModel.UiState(
                quickAction = clockOutQuickAction,
                originatedFrom = null,
                date = null,
                isNoteRequired = false,
                resetButton = false,
                isSubmitEnable = false,
                isProcessing = false,
                note = "Test comment",
                titleText = "Clock out",
                noteMaxLength = 60,
                errorBannerState = ErrorBannerState.Hidden,
            ),
            contract = object : ConfirmActionScreenContract {
                // Because these callbacks are empty and uiState is fixed, typing, submitting or
                // closing in an interactive preview never changes what is shown.
                override fun onCancelButtonClick() {}
                override fun onCommentChange(commentInput: String) {}
                override fun onPayPeriodPreviousOrNextClick(isNextClick: Boolean) {}
                override fun onSubmitButtonClick() {}
                override fun onCloseButtonClick() {}
            }
        )
    }
}

/**
 * isProcessing is true, to preview the sheet while a submit is in flight.
 */
@Preview
@Composable
private fun ConfirmActionScreenProcessingPreview() {
    LegacyBrivivioTheme {
        // Keeps the same fixed fields as the first preview but uses the correction action, a
        // "Correction" title and isProcessing = true; isSubmitEnable is still false.
        ConfirmActionScreen(
            uiState = ConfirmActionViewModel.UiState(
                quickAction = correctionQuickAction,
                originatedFrom = null,
                date = null,
                isNoteRequired = false,
                resetButton = false,
                isSubmitEnable = false,
                isProcessing = true,
                note = "Test comment",
                titleText = "Correction",
                noteMaxLength = 60,
                errorBannerState = ErrorBannerState.Hidden,
            ),
            contract = object : ConfirmActionScreenContract {
                // Each preview declares its own anonymous contract object, and none of them holds
                // any state.
                override fun onCancelButtonClick() {}
                override fun onCommentChange(commentInput: String) {}
                override fun onPayPeriodPreviousOrNextClick(isNextClick: Boolean) {}
                override fun onSubmitButtonClick() {}
                override fun onCloseButtonClick() {}
            }
        )
    }
}

/**
 * Shows a General banner with a dynamic message, with the note marked as required.
 */
@Preview
@Composable
private fun ConfirmActionScreenErrorBannerShownPreview() {
    LegacyBrivivioTheme {
        // Pairs a required note with a General error banner whose message is a literal wrapped in
        // UiText.Dynamic, so the banner text needs no string resource.
        ConfirmActionScreen(
            uiState = ConfirmActionViewModel.UiState(
                quickAction = correctionQuickAction,
                originatedFrom = null,
                date = null,
                isNoteRequired = true,
                resetButton = false,
                isSubmitEnable = false,
                isProcessing = false,
                note = "Test comment",
                titleText = "Correction",
                noteMaxLength = 60,
                errorBannerState = ErrorBannerState.General(text = UiText.Dynamic("Failed to update.")),
            ),
            contract = object : ConfirmActionScreenContract {
                // With every callback empty, the banner and the required-note state stay on screen
                // however the preview is used.
                override fun onCancelButtonClick() {}
                override fun onCommentChange(commentInput: String) {}
                override fun onPayPeriodPreviousOrNextClick(isNextClick: Boolean) {}
                override fun onSubmitButtonClick() {}
                override fun onCloseButtonClick() {}
            }
        )
    }
}

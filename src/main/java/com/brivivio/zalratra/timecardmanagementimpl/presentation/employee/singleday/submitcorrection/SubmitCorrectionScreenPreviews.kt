/*
 * Renders SubmitCorrectionScreenContent in four previews, each building
 * SubmitCorrectionViewModel.UiState from its defaults with at most one field changed. The four
 * states are: no change, isNoteRequired = false, isProcessing = true, and a General error banner.
 * All four callbacks are empty lambdas, so no view model, injection or navigation runs, and typing
 * or tapping never alters what is shown.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.submitcorrection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.createFormFieldLabelOptionalSuffix
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.TextInputSheet
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.correction.ErrorBannerState
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * UiState() compiles with no arguments only because every field has a default. This render is the
 * reference that the other three each change one field from.
 */
@Preview
@Composable
private fun SubmitCorrectionScreenContentEmptyPreview() {
    // Wrapping in LegacyBrivivioTheme gives each render that theme's colors and typography.
    LegacyBrivivioTheme {
        SubmitCorrectionScreenContent(
            uiState = SubmitCorrectionViewModel.UiState(),
            onTextChange = {},
            onCloseClick = {},
            onCancelClick = {},
            onSubmitClick = {},
        )
    }
}

/**
 * isNoteRequired is set to false explicitly, whatever its default, to show the note as optional.
 */
@Preview
@Composable
private fun SubmitCorrectionScreenOptionalNotePreview() {
    LegacyBrivivioTheme {
        SubmitCorrectionScreenContent(
            uiState = SubmitCorrectionViewModel.UiState(isNoteRequired = false),
            onTextChange = {},
            onCloseClick = {},
            onCancelClick = {},
            onSubmitClick = {},
        )
    }
}

/**
 * isProcessing = true with everything else at its default shows the submit while it is in flight.
 */
@Preview
@Composable
private fun SubmitCorrectionScreenContentProcessingPreview() {
    LegacyBrivivioTheme {
        SubmitCorrectionScreenContent(
            uiState = SubmitCorrectionViewModel.UiState(isProcessing = true),
            onTextChange = {},
            onCloseClick = {},
            onCancelClick = {},
            onSubmitClick = {},
        )
    }
}

/**
 * The banner text is a literal wrapped in UiText.FromString, so the preview needs no string
 * resource to show an error.
 */
@Preview
@Composable
private fun SubmitCorrectionScreenContentErrorPreview() {
    LegacyBrivivioTheme {
        SubmitCorrectionScreenContent(
            uiState = SubmitCorrectionViewModel.UiState(
                errorBannerState = ErrorBannerState.General(text = UiText.FromString("Failed "))
            ),
            onTextChange = {},
            onCloseClick = {},
            onCancelClick = {},
            onSubmitClick = {},
        )
    }
}

/*
 * Renders the sheet where an employee enters a correction note for a single day and forwards the
 * result back to the previous destination. The stateful entry point resolves the view model from
 * Koin, seeding it with the navigation arguments, and collects its state and one-off events. A
 * stateless content composable maps that state onto a shared text input sheet. Text edits and
 * submit go to the view model, which answers with events that set or return the result, or clear
 * focus; close and cancel just navigate up.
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

@Composable
internal fun SubmitCorrectionScreen(
    navigator: ScreenNavigator,
    navArgs: SubmitCorrectionData,
    resultBackNavigator: ResultBackNavigator<SubmitCorrectionData>
) {
    // Pick the Koin scope the view model is resolved from.
    val scope: Scope = if (SubmitCorrectionViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with a clear message rather than letting Koin run without a store owner to hold
    // the view model.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on navArgs so a new argument object yields a new parameter factory; the holder passes
    // navArgs as the view model's single constructor parameter.
    val parameters = remember(navArgs) { { ParametersHolder(mutableListOf(navArgs)) } }
    val viewModel = koinViewModel<SubmitCorrectionViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = scope,
        parameters = parameters
    )
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val uiEvent = viewModel.uiEvent

    // Keyed on the event flow; repeatOnLifecycle stops collecting below STARTED and restarts on
    // return, so events are not handled while the screen is in the background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Each event runs in its own child coroutine, so a handler that suspends does
                    // not hold up collection of the next event.
                    when (event) {
                        is SubmitCorrectionViewModel.UiEvent.NavigateBackWithResult -> {
                            // Sends the data back and leaves the screen in one step.
                            resultBackNavigator.navigateBack(event.submitCorrectionData)
                        }
                        is SubmitCorrectionViewModel.UiEvent.SetResultData -> {
                            // Stores the result for the previous destination without leaving this
                            // screen.
                            resultBackNavigator.setResult(event.submitCorrectionData)
                        }
                        is SubmitCorrectionViewModel.UiEvent.ClearFocus -> focusManager.clearFocus()
                    }
                }
            }
        }
    }

    // Close and cancel both navigate up without setting a result; only the view model's events
    // deliver one.
    SubmitCorrectionScreenContent(
        uiState = uiState,
        onTextChange = viewModel::onTextChange,
        onCloseClick = { navigator.navigateUp() },
        onCancelClick = { navigator.navigateUp() },
        onSubmitClick = viewModel::onSubmitClick
    )
}

@Composable
internal fun SubmitCorrectionScreenContent(
    uiState: SubmitCorrectionViewModel.UiState,
    onTextChange: (String) -> Unit,
    onCloseClick: () -> Unit,
    onCancelClick: () -> Unit,
    onSubmitClick: () -> Unit,
) {
    val note = uiState.note
    val titleLabel = stringResource(id = R.string.tcm_submit_correction_title)
    val submit = stringResource(id = CoreR.string.submit)
    // Despite the name, this holds whether the note is required; the optional suffix is shown only
    // when it is false.
    val optionalSuffix = uiState.isNoteRequired
    val label = createFormFieldLabelOptionalSuffix(
        text = stringResource(id = R.string.tcm_submit_correction_label),
        showSuffix = !optionalSuffix,
        isError = uiState.isFieldError,
    )
    val maxLength = uiState.noteMaxLength
    val isProcessing = uiState.isProcessing

    val errorBannerState = uiState.errorBannerState
    // Only a General banner state shows the banner; any other state leaves errorText null.
    val showInlineError = errorBannerState is ErrorBannerState.General
    val errorText = (errorBannerState as? ErrorBannerState.General)?.text?.asString()
    val inlineText = stringResource(id = R.string.tcm_submit_correction_error)
    val isFieldError = uiState.isFieldError

    // Input and buttons are disabled while processing; the inline error text under the field
    // appears only when isFieldError is true, otherwise supportingText is null.
    TextInputSheet(
        text = note,
        topBarLabel = titleLabel,
        primaryButtonText = submit,
        textFieldLabel = label,
        isEnabled = !isProcessing,
        isBannerVisible = showInlineError,
        bannerText = errorText,
        supportingText = inlineText.takeIf { isFieldError },
        onTextChange = onTextChange,
        onCloseClick = onCloseClick,
        onCancelClick = onCancelClick,
        onSubmitClick = onSubmitClick,
        maxLength = maxLength
    )
}

/*
 * Shows a bottom sheet where the user types a note to confirm a quick correction action on a
 * single-day timecard. The first composable gets the view model from Koin, collects its state,
 * calls its onResume each time the screen is resumed and turns its one-off UI events into
 * navigation, focus and result calls. It then hands the state and the view model, as the contract,
 * to the second composable, which only draws the text input sheet. Results go back to the caller
 * as ConfirmationData through the result navigator.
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

@Destination(style = DestinationStyleBottomSheet::class)
@Composable
internal fun ConfirmActionScreen(
    navigator: ScreenNavigator,
    resultBackNavigator: ResultBackNavigator<ConfirmationData>,
) {
    // Global view models live in the global Koin scope, all others in the user session scope
    val scope: Scope = if (ConfirmActionViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails with an IllegalStateException carrying this message if the composition has no
    // ViewModelStoreOwner, because the view model needs a store to live in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is kept in the owner's ViewModelStore, so recompositions get the same view
    // model instead of creating a new one.
    val viewModel: ConfirmActionViewModel = resolveViewModel(
        ConfirmActionViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )
    // Gathers state only while the lifecycle is at least STARTED, and each new state value causes
    // a recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on Unit, so it starts once when the screen enters composition. repeatOnLifecycle calls
    // onResume again each time the screen comes back to RESUMED, for example after returning from
    // the background.
    LaunchedEffect(Unit) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.onResume()
        }
    }

    val uiEvent = viewModel.uiEvent
    val eventLifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are gathered only while STARTED. The collecting block is cancelled when the lifecycle
    // drops below that state and starts again when it returns.
    LaunchedEffect(uiEvent) {
        eventLifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Each event is handled in its own child coroutine of the collector.
                    // SetResultData only stores a result for the caller and leaves the sheet open,
                    // while OnSubmitFinished sends the result back and closes the sheet.
                    when (event) {

                        is ConfirmActionViewModel.UiEvent.OnClose -> navigator.navigateUp()

                        is ConfirmActionViewModel.UiEvent.OnSubmitFinished -> resultBackNavigator.navigateBack(
                            result = event.confirmationData
                        )

                        is ConfirmActionViewModel.UiEvent.ClearFocus -> focusManager.clearFocus()

                        is ConfirmActionViewModel.UiEvent.SetResultData -> resultBackNavigator.setResult(event.confirmationData)
                    }
                }
            }
        }
    }

    // Passes the view model as the contract, so the sheet's callbacks go straight to it.
    ConfirmActionScreen(
        uiState = uiState,
        contract = viewModel,
    )
}

/**
 * A stateless overload that draws only from the state it is given and sends user actions to the
 * contract.
 */
@Composable
internal fun ConfirmActionScreen(
    uiState: ConfirmActionViewModel.UiState,
    contract: ConfirmActionScreenContract,
) {
    // The input is disabled while a request is processing. The field's supporting error text
    // appears only for NoteRequiredError, and the banner appears only for a General error and
    // shows that error's text.
    TextInputSheet(
        text = uiState.note,
        topBarLabel = uiState.quickAction.confirmationScreenTitle.asString(),
        primaryButtonText = stringResource(id = R.string.submit),
        textFieldLabel = correctionNoteLabel(isRequired = uiState.isNoteRequired, isError = false),
        onTextChange = contract::onCommentChange,
        onCloseClick = contract::onCloseButtonClick,
        onCancelClick = contract::onCancelButtonClick,
        onSubmitClick = contract::onSubmitButtonClick,
        supportingText = stringResource(com.brivivio.zalratra.timecardmanagement.R.string.tcm_single_day_view_confirm_supervisor_note_error)
            .takeIf { uiState.errorBannerState is ErrorBannerState.NoteRequiredError },
        maxLength = uiState.noteMaxLength,
        isEnabled = !uiState.isProcessing,
        isBannerVisible = uiState.errorBannerState is ErrorBannerState.General,
        bannerText = uiState.errorBannerState.let { it as? ErrorBannerState.General }?.text?.asString(),
    )
}

/*
 * Shows a bottom text-input sheet for writing a note and connects it to AddNoteViewModel. The
 * screen collects the view model's state into Compose state and passes it, with the view model's
 * handlers, to a stateless content composable. One effect calls onResume on every resume. Another
 * collects one-off events while the screen is started and turns them into navigating up or
 * delivering an AddNoteData result through ResultBackNavigator.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.addnote

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.TextInputSheet
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AddNoteData
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch

@Composable
fun AddNoteScreen(
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<AddNoteData>,
) {
    val viewModel = scopedKoinViewModel<AddNoteViewModel>()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // updates pause when the screen is hidden.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // The Unit key starts this effect once, but repeatOnLifecycle reruns its block each time the
    // lifecycle reaches RESUMED, so onResume fires on every return to the screen and not just the
    // first.
    LaunchedEffect(Unit) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.onResume()
        }
    }

    // Events are collected only while STARTED, so navigation never runs while the screen is in the
    // background.
    LaunchedEffect(viewModel.uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiEvent.collect { event ->
                launch {
                    when (event) {
                        is AddNoteViewModel.UiEvent.NavigateUp -> {
                            navigator.navigateUp()
                        }

                        is AddNoteViewModel.UiEvent.SetResultData -> {
                            // SetResultData stores the result without leaving the screen, while
                            // NavigateBackWithResult sets it and pops back in one step.
                            resultNavigator.setResult(event.addNoteData)
                        }

                        is AddNoteViewModel.UiEvent.NavigateBackWithResult -> {
                            resultNavigator.navigateBack(event.addNoteData)
                        }
                    }
                }
            }
        }
    }

    AddNoteContent(
        uiState = state,
        onNoteTextChange = viewModel::onNoteTextChange,
        onCloseClick = viewModel::onCloseClick,
        onCancelClick = viewModel::onCancelClick,
        onSubmitClick = viewModel::onSubmitClick,
    )
}

@Composable
internal fun AddNoteContent(
    uiState: AddNoteViewModel.UiState,
    onNoteTextChange: (String) -> Unit,
    onCloseClick: () -> Unit,
    onCancelClick: () -> Unit,
    onSubmitClick: () -> Unit,
) {
    TextInputSheet(
        text = uiState.note,
        topBarLabel = uiState.title.asString(),
        primaryButtonText = uiState.ctaText.asString(),
        textFieldLabel = AnnotatedString(
            stringResource(R.string.tcm_single_day_view_confirm_note),
        ),
        isEnabled = !uiState.isLoading,
        isBannerVisible = uiState.isError,
        bannerText = uiState.errorMessage.asString(),
        supportingText = stringResource(R.string.tcm_add_note_empty_note_message).takeIf { uiState.isNoteEmptyError },
        maxLength = uiState.maxLength,
        onTextChange = onNoteTextChange,
        onCloseClick = onCloseClick,
        onCancelClick = onCancelClick,
        onSubmitClick = onSubmitClick,
    )
}

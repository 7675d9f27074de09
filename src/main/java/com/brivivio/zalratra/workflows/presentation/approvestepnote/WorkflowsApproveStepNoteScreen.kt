/*
 * Lets the user write a note and approve a workflow step. The public composable gets its view
 * model from the Koin-scoped injector, listens for the view model's one-off events while the
 * screen is at least STARTED, and hands state and callbacks to a stateless internal overload that
 * draws the scaffold. Note edits and approve taps go to the view model, while the close icon
 * navigates up directly without it.
 */
package com.brivivio.zalratra.workflows.presentation.approvestepnote

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.components.NoteTextField
import kotlinx.coroutines.launch

@Composable
fun WorkflowsApproveStepNoteScreen(navigator: ScreenNavigator, stepId: Long) {
    val viewModel = scopedKoinViewModel<WorkflowsApproveStepNoteViewModel>()

    val uiEvent = viewModel.uiEvent
    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if that flow instance changes.
    // repeatOnLifecycle cancels collection when the lifecycle drops below STARTED and starts it
    // again on return.
    LaunchedEffect(uiEvent) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // NavigateUp has the same effect as tapping the close icon: the navigator pops
                    // this screen.
                    when (event) {
                        is WorkflowsApproveStepNoteViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    }
                }
            }
        }
    }

    // Passing method references keeps the internal overload free of the view model, which lets the
    // preview call it directly.
    WorkflowsApproveStepNoteScreen(
        state = viewModel.uiState,
        onNoteChange = viewModel::onNoteChange,
        onBackClick = navigator::navigateUp,
        onApproveClick = viewModel::onApproveButtonClick
    )
}

@Composable
internal fun WorkflowsApproveStepNoteScreen(
    state: WorkflowsApproveStepNoteViewModel.UiState,
    onNoteChange: (String) -> Unit,
    onBackClick: () -> Unit,
    onApproveClick: () -> Unit
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                labelContent = { PctyTopBarBrivivioLogoLabel() },
                startAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = DesignSystemR.drawable.ic_close),
                        contentDescription = null,
                        onClick = onBackClick
                    )
                },
            )
        },
        backgroundColor = legacyBackgroundBottomSheet,
        bottomBar = {
            PctyBottomBar {
                // The loading flag comes straight from uiState, so whatever sets isLoading in the
                // view model controls how this button looks.
                OneButtonContent(
                    buttonText = stringResource(R.string.workflows_workflows_approve_step_note_approve_step),
                    onClick = onApproveClick,
                    isLoading = state.isLoading
                )
            }
        }
    ) {
        // The vertical scroll lets the note field move into view when it is taller than the space
        // between the bars.
        Column(
            modifier = Modifier
                .background(legacyBackgroundBottomSheet)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The field is controlled: it shows state.note and reports each edit to onNoteChange,
            // so typed text appears only after the view model updates uiState.
            NoteTextField(
                value = state.note,
                label = stringResource(id = R.string.workflows_workflows_approve_step_note_note),
                onValueChange = onNoteChange
            )
        }
    }
}

@Preview
@Composable
private fun ApprovingBottomSheetPreview() {
    LegacyBrivivioTheme {
        // Only note is set, so every other UiState field keeps its default and the callbacks do
        // nothing.
        WorkflowsApproveStepNoteScreen(
            state = WorkflowsApproveStepNoteViewModel.UiState(note = "My note."),
            onNoteChange = {},
            onBackClick = {},
            onApproveClick = {}
        )
    }
}

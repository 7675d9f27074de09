/*
 * Builds the note step of a punch flow in Compose. PunchNoteScreen obtains a PunchNoteViewModel
 * through Koin, seeded with the incoming note, and turns its one-off UiEvent values into the
 * onContinue and onShowCostCenters navigation callbacks. PunchNoteScaffold and
 * PunchNoteScreenContent depend only on UiState and callbacks. User actions (note edits, cost
 * center taps, the bottom button) go to view model methods, which answer by updating uiState,
 * causing recomposition, or by emitting an event.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.note

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyInputTextArea
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.createFormFieldLabelOptionalSuffix
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.components.PunchFlowEmergencyBanner
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCentersContent
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Composable
internal fun PunchNoteScreen(
    note: String?,
    onContinue: (String) -> Unit,
    onShowCostCenters: () -> Unit
) {
    // The initial note may be null. This value is the key for the remembered lambda below, so that
    // lambda is rebuilt only when parameters compares unequal to the previous one.
    val parameters = PunchNoteViewModel.Parameters(note)
    // Global view models resolve from the global scope, all others from the user session scope
    val scope: Scope = if (PunchNoteViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition provides no owner, so
    // the screen must be hosted under one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Koin invokes this lambda when it creates the view model. An instance already held by the
    // owner is reused, so the note only matters at first creation.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf(parameters)) }
    }
    val viewModel: PunchNoteViewModel = koinViewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = scope,
        parameters = parametersDefinition
    )

    // Collection pauses while the lifecycle is below STARTED. Reading uiState through the delegate
    // makes each new state recompose this screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect restarts only if the view model exposes a different flow. repeatOnLifecycle
    // cancels collection when the lifecycle drops below STARTED and starts it again on return, so
    // callbacks never run while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect {
                // Each event runs in a child coroutine of the repeatOnLifecycle block, so it is
                // cancelled together with that block.
                launch {
                    when (it) {
                        is PunchNoteViewModel.UiEvent.Continue -> onContinue(it.note)
                        is PunchNoteViewModel.UiEvent.ShowCostCenters -> onShowCostCenters()
                    }
                }
            }
        }
    }

    // Method references keep the scaffold free of the view model, so it can be driven by any state
    // and callbacks.
    PunchNoteScaffold(
        state = uiState,
        onContinue = viewModel::onContinueButtonClick,
        onShowCostCenters = viewModel::onSelectedCostCenterClick,
        onNoteChange = viewModel::onNoteChange
    )
}

@Composable
internal fun PunchNoteScaffold(
    state: PunchNoteViewModel.UiState,
    onContinue: () -> Unit,
    onShowCostCenters: () -> Unit,
    onNoteChange: (String) -> Unit
) {
    PctyScaffold(
        modifier = Modifier.testTag(PunchV2TestIds.addFlowNoteStepLoaded),
        backgroundColor = MaterialTheme.colors.surface,
        bottomBar = {
            PctyBottomBar {
                // The label resource comes from state.buttonType, and isLoading is passed straight
                // through from state. A tap is forwarded to onContinue, which at runtime is the
                // view model's continue handler.
                PctyButton(
                    text = stringResource(id = state.buttonType.resId),
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                    onClick = onContinue,
                    modifier = Modifier.padding(spacing.space_xl),
                    isLoading = state.isLoading
                )
            }
        }
    ) {
        PunchNoteScreenContent(
            state = state,
            onNoteChange = onNoteChange,
            onShowCostCenters = onShowCostCenters
        )
    }
}

@Composable
private fun PunchNoteScreenContent(
    state: PunchNoteViewModel.UiState,
    onNoteChange: (String) -> Unit,
    onShowCostCenters: () -> Unit
) {
    val scrollState = rememberScrollState()
    val requester = remember { FocusRequester() }
    // Used to scroll the note field into view, for example when the keyboard covers it after focus
    // or typing.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only one banner can show, because localPunchType holds a single value. Any other value
        // shows none.
        if (state.localPunchType == LocalPunchType.Disconnected) {
            PunchFlowEmergencyBanner(stringResource(id = R.string.punch_disconnected_info))
        }

        if (state.localPunchType == LocalPunchType.Offline) {
            PunchFlowEmergencyBanner(stringResource(id = R.string.punch_offline_info))
        }

        // Only this inner column scrolls, so a banner above it stays fixed while the form moves.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(horizontal = spacing.space_xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.punch_cost_centers_label),
                style = MaterialTheme.typography.body1.copy(
                    color = legacyTextMidtonesBlack,
                    fontWeight = FontWeight.W500
                ),
                modifier = Modifier
                    .padding(top = spacing.space_3xl, bottom = spacing.space_md)
            )

            // Tapping the cost center entry goes through onShowCostCenters to the view model,
            // which may emit ShowCostCenters and reach the screen's navigation callback.
            CostCentersContent(
                uiState = state.costCentersUiState,
                onSelectedCostCenterClick = onShowCostCenters,
                modifier = Modifier.testTag(PunchV2TestIds.addFlowNoteStepCostCenters)
            )

            // showSuffix is the inverse of isNoteRequired. With isNoteRequired false, the label
            // gets its optional suffix; with true, it does not. The label's isError stays false,
            // and the field's own isError below carries the error state.
            PctyInputTextArea(
                label = createFormFieldLabelOptionalSuffix(
                    text = stringResource(R.string.punch_note_label),
                    showSuffix = !state.isNoteRequired,
                    isError = false
                ),
                value = state.note,
                onValueChange = {
                    coroutineScope.launch {
                        // bringIntoView suspends, so it is launched. The new text is still passed
                        // to onNoteChange right away instead of waiting for the scroll.
                        bringIntoViewRequester.bringIntoView()
                    }
                    onNoteChange(it)
                },
                modifier = Modifier
                    .focusRequester(requester)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusEvent {
                        // onFocusEvent fires on every focus change, including losing focus, so a
                        // scroll request is launched each time.
                        coroutineScope.launch {
                            bringIntoViewRequester.bringIntoView()
                        }
                    }
                    .padding(vertical = spacing.space_md),
                fieldModifier = Modifier.testTag(PunchV2TestIds.addFlowNoteStepNoteInput),
                placeholder = stringResource(R.string.punch_note_hint),
                errorText = state.noteError?.let { stringResource(it) },
                isError = state.noteError != null,
                maxLength = 2_000
            )

            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/*
 * Renders the note step of a punch flow: an optional connectivity banner, a cost-center summary,
 * and a note field above a continue button. PunchNoteScreen gets the view model and collects its
 * UI state while the lifecycle is active. It also turns the view model's one-off events into the
 * navigation callbacks. PunchNoteScaffold and the content below it hold no screen data of their
 * own. Note edits, focus changes and clicks go up to the view model, and the UiState it publishes
 * comes back down to redraw the screen.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.note

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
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
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.components.PunchFlowEmergencyBanner
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersContent
import com.brivivio.zalratra.punchimpl.screens.model.CostCentersUiState
import kotlinx.coroutines.launch

@Composable
internal fun PunchNoteScreen(
    onContinue: (String) -> Unit,
    onShowCostCenters: () -> Unit,
) {
    // The view model comes from scopedKoinViewModel, so its lifetime follows the scope that helper
    // binds rather than this composable's recompositions.
    val viewModel: PunchNoteViewModel = scopedKoinViewModel<PunchNoteViewModel>()

    // collectAsStateWithLifecycle stops collecting when the lifecycle falls below its active
    // state, so the state is read only while the screen is shown.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // The effect is keyed on the event flow, so collection restarts only if the view model exposes
    // a different flow instance.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels collection when the lifecycle drops below STARTED and restarts
        // it on return, so the navigation callbacks are not invoked while the screen is stopped.
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is PunchNoteViewModel.UiEvent.Continue -> {
                            onContinue(event.note)
                        }

                        is PunchNoteViewModel.UiEvent.ShowCostCenters -> onShowCostCenters()
                    }
                }
            }
        }
    }

    // Method references send every user action straight to the view model, which keeps the
    // scaffold free of screen logic.
    PunchNoteScaffold(
        state = uiState.value,
        onContinueClick = viewModel::onContinueButtonClick,
        onShowCostCenters = viewModel::onSelectedCostCenterClick,
        onNoteFocusChange = viewModel::onNoteFocusChange,
        onNoteChange = viewModel::onNoteChange,
    )
}

@Composable
fun PunchNoteScaffold(
    state: PunchNoteViewModel.UiState,
    onContinueClick: () -> Unit,
    onShowCostCenters: () -> Unit,
    onNoteFocusChange: (Boolean) -> Unit,
    onNoteChange: (String) -> Unit,
) {
    PctyScaffold(
        modifier = Modifier.testTag(PunchTestIds.addFlowNoteStepLoaded),
        bottomBar = {
            PctyBottomBar {
                // The view model picks the button wording through state.buttonType, and isLoading
                // puts the button into its loading state while continuing is in progress.
                PctyButton(
                    text = stringResource(state.buttonType.resId),
                    type = PctyButtonType.Common.Primary,
                    onClick = onContinueClick,
                    modifier = Modifier.padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                    isLoading = state.isLoading
                )
            }
        },
        backgroundColor = MaterialTheme.colors.surface
    ) {
        PunchNoteScreenContent(
            state = state,
            onNoteChange = onNoteChange,
            onShowCostCenters = onShowCostCenters,
            onNoteFocusChange = onNoteFocusChange
        )
    }
}

@Composable
private fun PunchNoteScreenContent(
    state: PunchNoteViewModel.UiState,
    onNoteChange: (String) -> Unit,
    onShowCostCenters: () -> Unit,
    onNoteFocusChange: (Boolean) -> Unit
) {
    val scrollState = rememberScrollState()
    val focusRequester = remember { FocusRequester() }
    // This requester scrolls the note field into view inside the scrolling column, for example
    // when the keyboard would otherwise cover it.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()

    Column(modifier = Modifier.fillMaxSize()) {
        // The two banners check the same localPunchType value, so at most one of them shows; any
        // other punch type shows neither.
        if (state.localPunchType == LocalPunchType.Disconnected) {
            PunchFlowEmergencyBanner(
                message = stringResource(id = R.string.punch_disconnected_info),
            )
        }
        if (state.localPunchType == LocalPunchType.Offline) {
            PunchFlowEmergencyBanner(
                message = stringResource(id = R.string.punch_offline_info),
            )
        }
        // The inner column scrolls, so the note field stays reachable when the cost centers and
        // note take up more than the screen height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(horizontal = spacing.space_xl),
        ) {
            Text(
                text = stringResource(id = R.string.punch_cost_centers_label),
                style = MaterialTheme.typography.body1.copy(
                    color = legacyTextMidtonesBlack,
                    fontWeight = FontWeight.W500
                ),
                modifier = Modifier.padding(top = spacing.space_3xl, bottom = spacing.space_md)
            )
            CostCentersContent(
                modifier = Modifier.testTag(PunchTestIds.addFlowNoteStepCostCenters),
                uiState = state.costCentersUiState,
                onSelectedCostCenterClick = onShowCostCenters,
            )

            // The field shows state.note, so typed text appears only after the view model updates
            // the state through onNoteChange.
            PctyInputTextArea(
                value = state.note,
                onValueChange = {
                    scope.launch { bringIntoViewRequester.bringIntoView() }
                    onNoteChange(it)
                },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusEvent {
                        // The field is scrolled into view on every focus event, and again on each
                        // text change above, so it stays visible as the text area grows.
                        scope.launch { bringIntoViewRequester.bringIntoView() }
                    }
                    .padding(vertical = spacing.space_md),
                fieldModifier = Modifier
                    .testTag(PunchTestIds.addFlowNoteStepNoteInput)
                    .onFocusChanged { focusState -> onNoteFocusChange(focusState.isFocused) },
                label = createFormFieldLabelOptionalSuffix(
                    stringResource(id = R.string.punch_note_label),
                    !state.isNoteRequired,
                    false,
                ),
                placeholder = stringResource(id = R.string.punch_note_hint),
                errorText = state.noteError?.let { stringResource(id = it) },
                isError = state.noteError != null,
                maxLength = 2000,
            )
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Preview
@Composable
private fun PunchNoteBottomSheetScreenContentPreview() {
    // The preview shows a required, empty note with no error, default cost-center state and the
    // default punch type, so no banner and no optional suffix appear.
    LegacyBrivivioTheme {
        PunchNoteScaffold(
            state = PunchNoteViewModel.UiState(
                isLoading = false,
                note = "",
                isNoteRequired = true,
                costCentersUiState = CostCentersUiState(),
            ),
            onNoteChange = {},
            onContinueClick = {},
            onNoteFocusChange = {},
            onShowCostCenters = {}
        )
    }
}

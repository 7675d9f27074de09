/*
 * Shows the note step of the punch flow: a screen where the user reads banners about the punch,
 * picks a cost center and types a note before continuing. PunchNoteScreen registers and resolves
 * PunchNoteViewModel through the injector, collects its state to drive rendering, and turns its
 * one-off events into the navigation callbacks passed in by the caller. User actions flow down
 * through PunchNoteScreenScaffold, which builds the top bar, bottom button and body, into
 * PunchNoteScreenContent, and each action goes back to the view model. The view model then emits a
 * new state or event.
 */
package com.brivivio.zalratra.punch.screens.punchnote

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyInputTextArea
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack as textMidtonesBlack
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.components.PunchFlowEmergencyBanner
import com.brivivio.zalratra.punch.components.PunchTimeBanner
import com.brivivio.zalratra.punch.domain.model.LocalPunchType
import com.brivivio.zalratra.punch.screens.costcenter.CostCentersContent
import com.brivivio.zalratra.punch.screens.punchnote.PunchNoteViewModel.UiEvent
import com.brivivio.zalratra.punch.screens.punchnote.PunchNoteViewModel.UiState
import com.brivivio.zalratra.punch.stringResource as punchStringResource
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import kotlinx.coroutines.launch

@Composable
fun PunchNoteScreen(
    injector: Injector,
    onContinueButtonClick: (String) -> Unit,
    onClose: () -> Unit,
    onShowCostCenters: () -> Unit,
) {
    // Register the view model definition on first use
    if (!injector.koinApp.koin.containsDefinition(PunchNoteViewModel::class)) {
        // This block runs only while Koin lacks a PunchNoteViewModel definition, so the module is
        // added once rather than on every recomposition; both constructor arguments are resolved
        // from Koin with get().
        injector.modules(
            module {
                InjectorModuleDefinition(module.viewModel { PunchNoteViewModel(get(), get()) })
            },
        )
    }
    // This check picks the Koin scope that koinViewModel resolves the view model from below.
    val scope = if (PunchNoteViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    val viewModel = koinViewModel<PunchNoteViewModel>(scope = scope)
    // collectAsState recomposes the screen each time the view model's state flow emits.
    val uiState by viewModel.uiState.collectAsState()
    val uiEvent = viewModel.uiEvent
    // The effect is keyed on the event flow instance, so collection restarts only if the view
    // model exposes a different flow. Each event's callback runs in its own child coroutine of the
    // effect, and event types not listed fall into the else branch and are ignored.
    LaunchedEffect(key1 = uiEvent) {
        uiEvent.collect { event ->
            launch {
                when (event) {
                    is UiEvent.Continue -> onContinueButtonClick(event.note)
                    is UiEvent.Close -> onClose()
                    is UiEvent.ShowCostCenters -> onShowCostCenters()
                    else -> Unit
                }
            }
        }
    }

    PunchNoteScreenScaffold(
        state = uiState,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onContinueButtonClick = viewModel::onContinueButtonClick,
        onSelectedCostCenterClick = viewModel::onSelectedCostCenterClick,
        onNoteChange = viewModel::onNoteChange,
        onNavigateUp = viewModel::onNavigateUp,
        canNavigateBack = uiState.stepIndex != 0,
    )
}

@Composable
internal fun PunchNoteScreenScaffold(
    state: UiState,
    onCloseButtonClick: () -> Unit,
    onContinueButtonClick: () -> Unit,
    onSelectedCostCenterClick: () -> Unit,
    onNoteChange: (String) -> Unit,
    onNavigateUp: () -> Unit,
    canNavigateBack: Boolean,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
) {
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                title = {
                    val title = state.punchType?.punchStringResource?.let {
                        stringResource(id = it)
                    }

                    val subtitle = if (state.stepCount != 0) {
                        stringResource(
                            R.string.punch_progress_step,
                            state.stepIndex + 1,
                            state.stepCount,
                        )
                    } else {
                        ""
                    }
                    PctyTopBarTextWithSubtitleLabel(
                        title = title,
                        subtitle = subtitle,
                    )
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = if (canNavigateBack) {
                    { PctyTopBarBackButton(onClick = onNavigateUp) }
                } else {
                    // Passing null leaves the top bar without a navigation icon.
                    null
                },
                actions = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = CorePresentationR.drawable.ic_close),
                        onClick = onCloseButtonClick,
                        contentDescription = null,
                    )
                },
            )
        },
        bottomBar = {
            PctyBottomBar(
                content = {
                    OneButtonContent(
                        buttonText = stringResource(id = state.continueButtonTextId),
                        isLoading = state.isLoading,
                        onClick = onContinueButtonClick,
                        isDisabled = false,
                    )
                },
            )
        },
        state = scaffoldState,
        content = {
            PunchNoteScreenContent(
                state = state,
                onNoteChange = onNoteChange,
                onSelectedCostCenterClick = onSelectedCostCenterClick,
            )
        },
    )
}

@Composable
private fun PunchNoteScreenContent(
    state: UiState,
    onNoteChange: (String) -> Unit,
    onSelectedCostCenterClick: () -> Unit,
) {
    val scrollState = rememberScrollState()
    // The focus requester and bring-into-view requester are remembered so they survive
    // recomposition. Both are attached to the note field below, and the coroutine scope runs their
    // suspend calls from non-suspend callbacks.
    val focusRequester = remember { FocusRequester() }
    val scrollRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Punch Disconnected banner
        if (state.localPunchType == LocalPunchType.Disconnected) {
            PunchFlowEmergencyBanner(
                message = stringResource(id = R.string.punch_disconnected_info),
            )
        }

        // Punch Offline banner
        if (state.localPunchType == LocalPunchType.Offline) {
            PunchFlowEmergencyBanner(message = stringResource(id = R.string.punch_offline_info))
        }

        // The time banner sits outside the scrolling column, so it stays visible while the fields
        // scroll.
        PunchTimeBanner(
            punchType = state.punchType,
            punchTime = state.punchTime,
        )

        // Only this inner column scrolls. Its horizontal padding applies to the label, the cost
        // centers and the note field.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(horizontal = dimensionResource(id = CorePresentationR.dimen.dimen_4)),
        ) {
            Text(
                text = stringResource(id = R.string.punch_cost_centers_label),
                style = MaterialTheme.typography.body1.copy(
                    color = textMidtonesBlack,
                    fontWeight = FontWeight.W500,
                ),
                modifier = Modifier.padding(
                    top = dimensionResource(id = CorePresentationR.dimen.dimen_6),
                    bottom = dimensionResource(id = CorePresentationR.dimen.dimen_2),
                ),
            )
            // Cost center rendering is delegated to CostCentersContent with the nested state, and
            // a tap on the selected cost center is forwarded unchanged.
            CostCentersContent(
                uiState = state.costCentersUiState,
                onSelectedCostCenterClick = onSelectedCostCenterClick,
            )
            // The field is controlled: it shows state.note, so typed text appears only after
            // onNoteChange leads the view model to emit a new note. The label switches on
            // isNoteRequired, the error text and error styling both follow noteError being
            // non-null, and input is capped at 2000 characters.
            PctyInputTextArea(
                label = AnnotatedString(
                    stringResource(
                        id = if (state.isNoteRequired) {
                            R.string.punch_note_label_required
                        } else {
                            R.string.punch_note_label_optional
                        },
                    ),
                ),
                value = state.note,
                placeholder = stringResource(id = R.string.punch_note_hint),
                errorText = state.noteError?.let { stringResource(id = it) },
                isError = state.noteError != null,
                maxLength = 2000,
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .bringIntoViewRequester(scrollRequester)
                    .onFocusEvent {
                        // bringIntoView is a suspend function, so it is launched in the remembered
                        // scope. This runs on every focus event, whether the field gains or loses
                        // focus.
                        scope.launch {
                            scrollRequester.bringIntoView()
                        }
                    }
                    .padding(vertical = MaterialTheme.spacing.xs),
                onValueChange = { note ->
                    scope.launch {
                        // Each keystroke scrolls the field back into view before the new text is
                        // forwarded, which keeps the growing text area visible above the bottom
                        // bar.
                        scrollRequester.bringIntoView()
                    }

                    onNoteChange(note)
                },
            )

            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * The preview uses a default UiState with no back button, so it shows the screen with no progress
 * subtitle unless UiState's defaults set a step count.
 */
@Preview
@Composable
private fun PunchNoteBottomSheetScreenContentPreview() {
    BrivivioTheme {
        PunchNoteScreenScaffold(
            state = UiState(),
            onCloseButtonClick = {},
            onContinueButtonClick = {},
            onSelectedCostCenterClick = {},
            onNoteChange = {},
            onNavigateUp = {},
            canNavigateBack = false,
        )
    }
}

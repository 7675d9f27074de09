/*
 * Shows one attestation question as a screen and passes the outcome back to the caller. The screen
 * composable gets a Koin view model keyed by the question id. It collects that view model's state,
 * and it relays the view model's one-off success or failure events to the `onSuccess` and
 * `onFailure` callbacks. `AttestationQuestionContent` is stateless: state flows down into it, and
 * user actions go back up as view model method references. The private `Question` and `Answers`
 * composables draw the question text and the selectable answer rows.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.attestation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyInputTextArea
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.createFormFieldLabelOptionalSuffix
import com.brivivio.zalratra.corepresentation.components.picker.LayoutOrientation
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRow
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.components.PunchFlowEmergencyBanner
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
internal fun AttestationQuestionScreen(
    questionId: String,
    index: Int,
    onSuccess: () -> Unit,
    onFailure: (Throwable) -> Unit,
) {
    // View models are resolved from the global scope or from the user session scope
    val scope: Scope = if (AttestationQuestionViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // If the composition provides no store owner, this throws IllegalStateException with the given
    // message instead of resolving a view model without a store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The lambda is remembered per questionId, so it is rebuilt only when the question changes. It
    // hands questionId to Koin as the only injection parameter for the view model.
    val parameters = remember(questionId) {
        { ParametersHolder(mutableListOf<Any?>(questionId)) }
    }
    // Passing questionId as the store key keeps a separate view model instance for each question.
    // Two questions under the same store owner therefore never share answers, notes or loading
    // state.
    val viewModel = resolveViewModel(
        vmClass = AttestationQuestionViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = questionId,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = parameters
    )

    // Keying the block on questionId throws away the remembered state and effects inside it when
    // the screen switches to another question, so no collector from the previous question
    // survives.
    key(questionId) {
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val uiEvent = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle

        // The effect restarts only when the event stream object changes. repeatOnLifecycle
        // collects events only while the lifecycle is at least STARTED, and it cancels and
        // restarts collection as the screen is stopped and started.
        LaunchedEffect(uiEvent) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEvent.collect {
                    // Each event runs in a child coroutine of the collecting scope, so any
                    // handling still pending is cancelled when the lifecycle drops below STARTED.
                    launch {
                        when (it) {
                            is AttestationQuestionViewModel.UiEvent.OnSuccess -> onSuccess()
                            is AttestationQuestionViewModel.UiEvent.OnFailure -> onFailure(it.throwable)
                        }
                    }
                }
            }
        }

        // The content gets plain state plus method references, so it has no view model dependency
        // and can be driven directly with a hand-built UiState.
        AttestationQuestionContent(
            state = uiState,
            index = index,
            onCtaClick = viewModel::onCtaClick,
            onAnswerClick = viewModel::onAnswerClick,
            onNoteChange = viewModel::onNoteChange
        )
    }
}

@Composable
internal fun AttestationQuestionContent(
    state: AttestationQuestionViewModel.UiState,
    index: Int,
    onCtaClick: () -> Unit,
    onAnswerClick: (String) -> Unit,
    onNoteChange: (String) -> Unit
) {
    // This scope follows the content's composition. The note field's focus and change handlers use
    // it to run the suspending bringIntoView call.
    val coroutineScope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    PctyScaffold(
        bottomBar = {
            PctyBottomBar {
                // The button label comes from the resource id carried by state.buttonType, and
                // every tap is sent to onCtaClick. While state.isLoading is true, the button shows
                // its loading state.
                PctyButton(
                    text = stringResource(state.buttonType.resId),
                    onClick = onCtaClick,
                    modifier = Modifier
                        .padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                    type = PctyButtonType.Common.Primary,
                    isLoading = state.isLoading
                )
            }
        },
        modifier = Modifier
            .testTag(PunchV2TestIds.addFlowAttestationStepLoaded),
        backgroundColor = MaterialTheme.colors.surface,
        content = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The error callout appears only while state.errorMessage is non-null, and it
                // animates in and out as that value changes.
                PctyAnimatedNullableVisibility(
                    target = state.errorMessage,
                    content = { PctyCallout(text = it.asString(), type = CalloutType.Error()) }
                )
                // localPunchType holds a single value, so at most one of the disconnected and
                // offline banners is shown at a time.
                if (state.localPunchType == LocalPunchType.Disconnected) {
                    PunchFlowEmergencyBanner(
                        message = stringResource(R.string.punch_disconnected_info)
                    )
                }
                if (state.localPunchType == LocalPunchType.Offline) {
                    PunchFlowEmergencyBanner(
                        message = stringResource(R.string.punch_offline_info)
                    )
                }
                // Only this inner column scrolls. The error callout and banners above it stay
                // fixed while long questions or notes scroll beneath them.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(spacing.space_xl),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    // The introductory info callout appears only above the first question, at
                    // index 0. Later steps show just the question, the answers and the note.
                    if (index == 0) {
                        PctyCallout(
                            modifier = Modifier
                                .padding(bottom = spacing.space_xl)
                                .testTag(PunchV2TestIds.addFlowAttestationStepCallout),
                            text = stringResource(id = R.string.questions_screen_banner),
                            type = CalloutType.Info
                        )
                    }
                    Question(index = index, questionText = state.questionText)
                    Answers(
                        selectedAnswerId = state.selectedAnswerId,
                        answers = state.answers,
                        onAnswerClick = onAnswerClick
                    )
                    // The note field is capped at 2000 characters.
                    PctyInputTextArea(
                        modifier = Modifier
                            .padding(top = spacing.space_6xl, bottom = spacing.space_xl)
                            .bringIntoViewRequester(bringIntoViewRequester)
                            .onFocusEvent {
                                // Whenever focus changes, the field asks its scrolling parent to
                                // bring it into view, so it stays visible when it gains focus
                                // inside the scrolled column.
                                coroutineScope.launch {
                                    bringIntoViewRequester.bringIntoView()
                                }
                            },
                        label = createFormFieldLabelOptionalSuffix(
                            stringResource(id = R.string.punch_note_label),
                            true,
                            false
                        ),
                        value = state.note,
                        onValueChange = {
                            coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                            onNoteChange(it)
                        },
                        fieldModifier = Modifier.testTag(
                            PunchV2TestIds.addFlowAttestationStepNoteFor(
                                index
                            )
                        ),
                        placeholder = stringResource(R.string.punch_note_hint),
                        maxLength = 2000
                    )
                }
            }
        }
    )
}

/**
 * Draws the question text full width and centred. The test tag is derived from the question's step
 * index.
 */
@Composable
private fun Question(index: Int, questionText: String) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = spacing.space_xl, bottom = spacing.space_lg)
            .testTag(PunchV2TestIds.addFlowAttestationStepQuestionFor(index)),
        textAlign = TextAlign.Center,
        style = legacyBody1Regular,
        text = questionText
    )
}

/**
 * Lays out one picker row per answer, spaced evenly. Selection is found by comparing answerId with
 * selectedAnswerId; when selectedAnswerId is null, no row is selected.
 */
@Composable
private fun Answers(
    selectedAnswerId: String?,
    answers: List<AttestationQuestionViewModel.UiState.Answer>,
    onAnswerClick: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Here index is the answer's position in the list, not the question index. It only builds
        // per-row test tags, so the third answer gets the tag for 2.
        answers.forEachIndexed { index, answer ->
            PctyPickerRow(
                selected = answer.answerId == selectedAnswerId,
                onCheckedChange = {
                    if (it) {
                        // Only a change to checked reports a click. Tapping the already selected
                        // row, which reports false, is ignored, so an answer can be replaced but
                        // never cleared.
                        onAnswerClick(answer.answerId)
                    }
                },
                title = answer.text,
                layoutOrientation = LayoutOrientation.Vertical,
                modifier = Modifier.testTag(
                    PunchV2TestIds.addFlowAttestationStepAnswerFor(index)
                )
            )
        }
    }
}

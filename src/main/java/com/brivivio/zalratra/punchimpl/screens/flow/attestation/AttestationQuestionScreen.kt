/*
 * Renders one step of an attestation question flow: a question, a list of selectable answers, an
 * optional note and a call-to-action button, all tied to a view model for that question.
 * AttestationQuestionScreen gets the view model for questionId, collects its UiState with
 * lifecycle awareness, and forwards its one-off UiEvents to the onSuccess and onFailure callbacks.
 * AttestationQuestionContent keeps no answer or note state of its own. It draws everything from
 * UiState and reports each tap or edit through three lambdas, so selection, note text and loading
 * all round-trip through the view model. Question and Answers are pieces of that layout, and two
 * previews show the error and offline variants.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.attestation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyInputTextArea
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.createFormFieldLabelOptionalSuffix
import com.brivivio.zalratra.corepresentation.components.picker.LayoutOrientation
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRow
import com.brivivio.zalratra.corepresentation.utils.EventObservingEffect
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.components.PunchFlowEmergencyBanner
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchimpl.screens.flow.attestation.AttestationQuestionViewModel.UiEvent
import com.brivivio.zalratra.punchimpl.screens.flow.attestation.AttestationQuestionViewModel.UiState
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

@Composable
fun AttestationQuestionScreen(
    questionId: String,
    questionIndex: Int,
    onSuccess: () -> Unit,
    onFailure: (Throwable) -> Unit,
) {
    // questionId is passed both as the scoping key and as a Koin parameter, so the view model is
    // looked up per question rather than shared across the whole flow.
    val viewModel: AttestationQuestionViewModel =
        scopedKoinViewModel(key = questionId, parameters = { parametersOf(questionId) })

    // Wrapping the body in key(questionId) discards everything remembered below it when questionId
    // changes. That includes the scroll position, the coroutine scope and the bring-into-view
    // requester, so none of them carry over from the previous question.
    key(questionId) {
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        // Events are one-off signals rather than state, so success or failure triggers navigation
        // once instead of repeating on recomposition. A failure forwards its throwable unchanged.
        EventObservingEffect(viewModel.uiEvent) { uiEvent ->
            when (uiEvent) {
                is UiEvent.OnSuccess -> onSuccess()
                is UiEvent.OnFailure -> onFailure(uiEvent.throwable)
            }
        }

        AttestationQuestionContent(
            uiState = uiState,
            questionIndex = questionIndex,
            onCtaClick = viewModel::onCtaClick,
            onAnswerClick = viewModel::onAnswerClick,
            onNoteChange = viewModel::onNoteChange,
        )
    }
}

@Composable
private fun AttestationQuestionContent(
    uiState: AttestationQuestionViewModel.UiState,
    questionIndex: Int,
    onCtaClick: () -> Unit,
    onAnswerClick: (String) -> Unit,
    onNoteChange: (String) -> Unit,
) {
    // The scope and requester are shared by the note field's two handlers. The requester is
    // attached to the text area, so bringIntoView scrolls the enclosing verticalScroll column
    // until the field is visible.
    val scope = rememberCoroutineScope()
    val requester = remember { BringIntoViewRequester() }

    PctyScaffold(
        modifier = Modifier.testTag(PunchTestIds.addFlowAttestationStepLoaded),
        backgroundColor = MaterialTheme.colors.surface,
        bottomBar = {
            PctyBottomBar {
                // The label resource comes from uiState.buttonType, so the view model decides what
                // the single button reads. isLoading shows progress on the same button.
                PctyButton(
                    text = stringResource(id = uiState.buttonType.resId),
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                    isLoading = uiState.isLoading,
                    onClick = onCtaClick,
                    modifier = Modifier.padding(spacing.space_xl),
                )
            }
        },
    ) {
        Column {
            // The error callout exists only while errorMessage is non-null. It animates in and out
            // as the view model sets and clears it.
            PctyAnimatedNullableVisibility(uiState.errorMessage) {
                PctyCallout(text = it.asString(), type = CalloutType.Error())
            }
            // Only the Disconnected and Offline punch types get a banner; every other type renders
            // nothing here.
            when (uiState.localPunchType) {
                LocalPunchType.Disconnected -> PunchFlowEmergencyBanner(
                    stringResource(R.string.punch_disconnected_info),
                )

                LocalPunchType.Offline -> PunchFlowEmergencyBanner(
                    stringResource(R.string.punch_offline_info),
                )

                else -> Unit
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(spacing.space_xl)
            ) {
                // The introductory info callout appears only above the first question (index 0),
                // not on later steps.
                if (questionIndex == 0) {
                    PctyCallout(
                        text = stringResource(R.string.questions_screen_banner),
                        type = CalloutType.Info,
                        modifier = Modifier
                            .padding(bottom = spacing.space_xl)
                            .testTag(PunchTestIds.addFlowAttestationStepCallout),
                    )
                }
                Question(
                    questionIndex = questionIndex,
                    questionText = uiState.questionText,
                )
                Answers(
                    selectedAnswerId = uiState.selectedAnswerId,
                    answers = uiState.answers,
                    onAnswerClick = onAnswerClick,
                )
                // The note is capped at 2000 characters by maxLength. Its test tag is derived from
                // questionIndex, so each step's field can be told apart.
                PctyInputTextArea(
                    label = createFormFieldLabelOptionalSuffix(stringResource(R.string.punch_note_label), true, false),
                    value = uiState.note,
                    onValueChange = { value ->
                        scope.launch {
                            // bringIntoView is a suspend call, so it is launched on the remembered
                            // scope. Requesting it on every keystroke keeps the growing text area
                            // scrolled into view while the user types.
                            requester.bringIntoView()
                        }
                        onNoteChange(value)
                    },
                    modifier = Modifier
                        .padding(top = 48.dp, bottom = spacing.space_xl)
                        .bringIntoViewRequester(requester)
                        .onFocusEvent {
                            // onFocusEvent fires on any focus change, including losing focus, so a
                            // scroll request is issued both when the field gains focus and when it
                            // loses it.
                            scope.launch {
                                requester.bringIntoView()
                            }
                        },
                    fieldModifier = Modifier.testTag(
                        PunchTestIds.addFlowAttestationStepNoteFor(
                            questionIndex
                        )
                    ),
                    maxLength = 2000,
                    placeholder = stringResource(R.string.punch_note_hint),
                )
            }
        }
    }
}

@Composable
private fun Question(
    questionIndex: Int,
    questionText: String,
) {
    // The question is centered and tagged by its index so tests can locate the text of each step.
    Text(
        text = questionText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = spacing.space_xl, bottom = spacing.space_lg)
            .testTag(PunchTestIds.addFlowAttestationStepQuestionFor(questionIndex)),
        style = legacyBody1Regular,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun Answers(
    selectedAnswerId: String?,
    answers: List<UiState.Answer>,
    onAnswerClick: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A row counts as selected when its answerId equals selectedAnswerId, so a null selection
        // highlights nothing. Deselection is ignored, so tapping the selected row again does not
        // clear the answer. Test tags use list position rather than answerId, so answer 0 is
        // always the first row shown.
        answers.forEachIndexed { index, item ->
            PctyPickerRow(
                title = item.text,
                selected = item.answerId == selectedAnswerId,
                onCheckedChange = { isSelected -> if (isSelected) onAnswerClick(item.answerId) },
                layoutOrientation = LayoutOrientation.Vertical,
                modifier = Modifier
                    .testTag(PunchTestIds.addFlowAttestationStepAnswerFor(index))
            )
        }
    }
}

/**
 * Previews the first question with an error message, so both the error callout and the
 * introductory callout are visible.
 */
@PreviewLightDark
@Composable
private fun AttestationQuestionContentPreview() {
    LegacyBrivivioTheme {
        Surface {
            AttestationQuestionContent(
                uiState = UiState(
                    errorMessage = UiText.DynamicString("Error"),
                    questionText = "Question Text",
                ),
                onCtaClick = {},
                onAnswerClick = {},
                onNoteChange = {},
                questionIndex = 0,
            )
        }
    }
}


/**
 * Previews the first question in the Offline punch state with no error message, which shows the
 * offline emergency banner.
 */
@PreviewLightDark
@Composable
private fun AttestationQuestionContentErrorPreview() {
    LegacyBrivivioTheme {
        Surface {
            AttestationQuestionContent(
                uiState = UiState(
                    questionText = "Question Text",
                    localPunchType = LocalPunchType.Offline
                ),
                onCtaClick = {},
                onAnswerClick = {},
                onNoteChange = {},
                questionIndex = 0,
            )
        }
    }
}

/*
 * Shows the page for reporting a recognition and passes the result back to the previous
 * destination. The public entry point gets a scoped view model for the given link and initial
 * reason, collects its UI state and one-off events, and sends a ReportRecognitionReturnHolder back
 * through the result navigator. A back press, a NavigateUp event and a report success all end in
 * navigateBack. The private overload only renders state: a title bar, an optional network error,
 * the reason text area and one bottom button whose label and action switch between submit and
 * retry.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.report

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyInputTextArea
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

/**
 * Stateful entry point: it owns the view model, the lifecycle-aware event collection and the back
 * navigation, and the private overload below only draws.
 */
@Composable
public fun ReportRecognitionScreen(
    recognitionLink: RecognitionLink,
    initialReasonText: String?,
    resultBackNavigator: ResultBackNavigator<ReportRecognitionReturnHolder>,
) {
    // Parameters wraps the link and the caller's draft text, which may be null, so the view model
    // starts from whatever the caller supplies.
    val viewModel = scopedKoinViewModel<ReportRecognitionViewModel>(
        parameters = ReportRecognitionViewModel.Parameters(
            recognitionLink = recognitionLink,
            textToReport = initialReasonText,
        ),
    )

    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current

    // Kept with remember across recompositions and set to true only by the OnReportSuccess branch;
    // the back paths read it so they report the same success flag.
    var isSuccessfullyReported by remember { mutableStateOf(false) }

    // Intercepts system back so the current draft is returned instead of dropped; trim turns "
    // abc " into "abc", a blank reason into "", and leaves a null reason null.
    BackHandler {
        resultBackNavigator.navigateBack(
            result = ReportRecognitionReturnHolder(
                textToReport = state.reasonText?.trim(),
                isSuccessfullyReported = isSuccessfullyReported,
            ),
        )
    }

    // Observe one-off UI events while the lifecycle is at least STARTED
    val uiEvent = viewModel.uiEvent
    // repeatOnLifecycle cancels collection when the owner drops below STARTED and restarts it on
    // return, so events are not handled while the screen is stopped.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so the effect relaunches only if viewModel.uiEvent returns a
    // different flow.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Each event is handled in its own child coroutine, so a handler that suspends
                    // does not hold up collection of the next event.
                    when (event) {
                        is ReportRecognitionViewModel.UiEvent.NavigateUp -> {
                            // state is the delegated value read at event time, so this returns the
                            // same trimmed draft and flag as the back handler.
                            resultBackNavigator.navigateBack(
                                result = ReportRecognitionReturnHolder(
                                    textToReport = state.reasonText?.trim(),
                                    isSuccessfullyReported = isSuccessfullyReported,
                                ),
                            )
                        }

                        is ReportRecognitionViewModel.UiEvent.OnReportSuccess -> {
                            // Set before navigating so the local flag matches what is sent back if
                            // anything reads it again in this composition.
                            isSuccessfullyReported = true
                            // On success no draft text is returned, only the success flag.
                            resultBackNavigator.navigateBack(
                                result = ReportRecognitionReturnHolder(
                                    textToReport = null,
                                    isSuccessfullyReported = true,
                                ),
                            )
                        }

                        is ReportRecognitionViewModel.UiEvent.ClearFocus -> {
                            // Removes focus from the reason field when the view model asks for it.
                            focusManager.clearFocus()
                        }
                    }
                }
            }
        }
    }

    // Wires the view model's methods as callbacks, so every user action goes through the view
    // model and reaches the screen again as new state or an event.
    ReportRecognitionScreen(
        state = state,
        onCloseClick = viewModel::onCloseButtonClick,
        onReasonChanged = viewModel::onReasonTextChanged,
        onSubmitClick = viewModel::onSubmitButtonClick,
        onRetryClick = viewModel::onRetryButtonClick,
    )
}

/**
 * Stateless rendering of UiState; it keeps no screen data of its own apart from the remembered
 * requesters.
 */
@Composable
private fun ReportRecognitionScreen(
    state: ReportRecognitionViewModel.UiState,
    onCloseClick: () -> Unit,
    onReasonChanged: (String) -> Unit,
    onSubmitClick: () -> Unit,
    onRetryClick: () -> Unit,
) {
    // Scope for the bringIntoView calls started from focus events, which are not suspending
    // contexts.
    val scope = rememberCoroutineScope()
    // Remembered so the same requester instance stays attached to the text area across
    // recompositions.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Shared by PctyAutofocus and the text field's fieldModifier, so both refer to the same focus
    // target.
    val focusRequester = remember { FocusRequester() }

    // Recomputed only when networkErrorVisibility changes: Shown gives the retry label, any other
    // value gives submit.
    val buttonLabelRes = remember(state.networkErrorVisibility) {
        if (state.networkErrorVisibility == ReportRecognitionViewModel.UiState.ErrorVisibility.Shown) {
            com.brivivio.zalratra.corepresentation.R.string.components_button_retry
        } else {
            com.brivivio.zalratra.corepresentation.R.string.submit
        }
    }

    PctyScaffold(modifier = Modifier.fillMaxHeight(),
        topBar = {
            PctyTopBar(showDivider = true,
                backgroundColor = legacyBackgroundWhite,
                title = { Text(text = stringResource(R.string.rnr_recognition_detail_report_page_title)) },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_close),
                        contentDescription = null,
                        onClick = onCloseClick,
                        modifier = Modifier.testTag(RecognitionAndRewardsTestIds.ReportRecognitionPage.closeButton),
                    )
                })
        },
        bottomBar = {
            PctyBottomBar {
                // The click handler checks the same condition as the label, so a button reading
                // retry always calls onRetryClick and one reading submit always calls
                // onSubmitClick.
                PctyButton(
                    text = stringResource(buttonLabelRes),
                    type = PctyButtonType.Common.Primary,
                    onClick = {
                        if (state.networkErrorVisibility == ReportRecognitionViewModel.UiState.ErrorVisibility.Shown) {
                            onRetryClick()
                        } else {
                            onSubmitClick()
                        }
                    },
                    width = PctyButtonWidth.Fill,
                    isLoading = state.isLoading,
                    modifier = Modifier.padding(spacing.space_xl),
                )
            }
        },
        backgroundColor = legacyBackgroundWhite) {
        // The test tag marks the loaded content for UI tests.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(bottom = spacing.space_xl)
                .testTag(RecognitionAndRewardsTestIds.ReportRecognitionPage.contentLoaded),
        ) {
            // The network error banner animates in and out with the same Shown check that switches
            // the button.
            AnimatedVisibility(visible = state.networkErrorVisibility == ReportRecognitionViewModel.UiState.ErrorVisibility.Shown) {
                ErrorMessage(
                    modifier = Modifier.padding(horizontal = spacing.space_md),
                )
            }

            Text(
                modifier = Modifier.padding(spacing.space_xl),
                text = stringResource(R.string.rnr_recognition_detail_report_reason_question),
            )

            // Placed next to the field and handed the same focusRequester that the field holds
            // through fieldModifier.
            PctyAutofocus(focusRequester = focusRequester)
            // Both conditions are needed: an error must be present and its visibility Shown; this
            // one flag drives isError and, through takeIf, whether errorText is the message or
            // null.
            val isReasonErrorShown = state.validationError.isPresent &&
                state.validationError.visibility == ReportRecognitionViewModel.UiState.ErrorVisibility.Shown
            // Input is capped at 2000 characters, and each change goes straight to
            // onReasonChanged, so the view model owns the text.
            PctyInputTextArea(
                label = null,
                value = state.reasonText,
                onValueChange = onReasonChanged,
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusEvent { focus ->
                        scope.launch { bringIntoViewRequester.bringIntoView() }
                        // Every focus event, including losing focus, scrolls the field into view;
                        // the first focus on a field whose reason is still null sends "" so the
                        // state tells an untouched field (null) from an emptied one ("").
                        if (focus.isFocused && (state.reasonText == null)) onReasonChanged("")
                    },
                fieldModifier = Modifier
                    .focusRequester(focusRequester = focusRequester)
                    .testTag(tag = RecognitionAndRewardsTestIds.ReportRecognitionPage.reasonInput),
                maxLength = 2000,
                placeholder = stringResource(R.string.rnr_recognition_detail_report_reason_placeholder),
                isError = isReasonErrorShown,
                errorText = stringResource(R.string.rnr_recognition_detail_report_error_message)
                    .takeIf { isReasonErrorShown },
            )
        }
    }
}

//region Previews

//endregion

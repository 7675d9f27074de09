/*
 * Drives the punch prompt flow screen. The container registers a factory for
 * PromptScreensViewModel if the injector lacks one, resolves the view model from a Koin scope,
 * collects its state and forwards its one-shot events to the caller's suspend navigation
 * callbacks. The stateless content composable draws the top bar with back and close actions and a
 * page counter, the status banners, the current prompt screen and a single bottom button, and
 * routes every user action back to view model methods. Two previews render the content with one
 * questionnaire screen, the second with an error banner.
 */
package com.brivivio.zalratra.punch.screens.punchprompts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.PunchService
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.components.PunchFlowEmergencyBanner
import com.brivivio.zalratra.punch.components.PunchTimeBanner
import com.brivivio.zalratra.punch.domain.model.LocalPunchType
import com.brivivio.zalratra.punch.screens.model.PromptScreenData
import com.brivivio.zalratra.punch.screens.punchprompts.PromptScreensViewModel.UiEvent
import com.brivivio.zalratra.punch.screens.punchprompts.PromptScreensViewModel.UiState
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun PromptScreenContainer(
    injector: Injector,
    onNext: suspend (Map<Int, Int>) -> Unit,
    onClose: suspend () -> Unit,
    onNavigateUp: suspend () -> Unit,
) {
    // Register the view model factory only once
    if (!injector.koinApp.koin.containsDefinition(PromptScreensViewModel::class)) {
        // This runs during composition, so without the containsDefinition guard every
        // recomposition would call injector.modules again.
        injector.modules(
            module {
                InjectorModuleDefinition(
                    module.factory {
                        // The factory builds a view model from the PunchService and
                        // TrackAnalyticsActionUseCase resolved from the same container.
                        PromptScreensViewModel(get<PunchService>(), get<TrackAnalyticsActionUseCase>())
                    }
                )
            },
        )
    }
    // Selects the scope the view model is resolved in: the global scope on the first branch, the
    // user session scope otherwise.
    val scope = if (PromptScreensViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    val viewModel = koinViewModel<PromptScreensViewModel>(scope = scope)
    // Delegating through collectAsState recomposes this screen whenever uiState emits.
    val state by viewModel.uiState.collectAsState()

    val uiEvent = viewModel.uiEvent
    // Keyed on the event flow, so collection restarts only if a different flow instance is
    // returned, and it stops when the container leaves composition.
    LaunchedEffect(uiEvent) {
        uiEvent.collect { event ->
            // Each event is handled in its own coroutine
            launch {
                when (val promptEvent = event) {
                    is UiEvent.Close -> onClose()
                    is UiEvent.Next -> onNext(promptEvent.answerIds)
                    is UiEvent.NavigateUp -> onNavigateUp()
                }
            }
        }
    }

    // Passing method references keeps the content free of the view model, so previews can supply
    // no-op lambdas.
    PromptScreensContent(
        state,
        viewModel::onNavigateUp,
        viewModel::onCloseButtonClick,
        viewModel::onBottomButtonClick,
        viewModel::onAnswerClick,
    )
}

@Composable
private fun PromptScreensContent(
    state: UiState,
    onNavigateUp: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onBottomButtonClick: () -> Unit,
    onAnswerClick: (questionId: Int, answerId: Int) -> Unit,
) {
    // The back arrow is hidden only on the very first step; with questionIndex 0 and stepOffset 2
    // it still shows because earlier steps precede these screens.
    val shouldShowBackButton = state.questionIndex != 0 || state.stepOffset != 0

    // The subtitle counts pages across the offset steps and the prompt screens, so questionIndex
    // 1, stepOffset 2 and 3 screens give page 4 of 5; dismissing the sheet routes to onNavigateUp,
    // the same as the back arrow.
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                titleAlignment = Alignment.CenterStart,
                navigationIcon = if (shouldShowBackButton) {
                    {
                        PctyTopBarActionIcon(
                            painter = painterResource(id = CoreR.drawable.ic_back),
                            onClick = onNavigateUp,
                            contentDescription = null,
                        )
                    }
                } else {
                    // A null navigation icon leaves the bar without a back action.
                    null
                },
                actions = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = CoreR.drawable.ic_close),
                        onClick = onCloseButtonClick,
                        contentDescription = null,
                    )
                },
                title = {
                    PctyTopBarTextWithSubtitleLabel(
                        title = state.title?.let { stringResource(it) },
                        subtitle = stringResource(
                            CoreR.string.prompt_pagecount_subtitle,
                            state.questionIndex + state.stepOffset + 1,
                            state.screens.size + state.stepOffset
                        )
                    )
                }
            )
        },
        onSheetDismiss = onNavigateUp,
        bottomBar = {
            PctyBottomBar {
                // The button is never disabled here; only the loading indicator changes, driven by
                // state.isLoading.
                OneButtonContent(
                    stringResource(state.bottomButtonTextId),
                    isLoading = state.isLoading,
                    onClick = onBottomButtonClick,
                    isDisabled = false,
                )
            }
        },
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // AnimatedVisibility keeps the banner composed while it animates out, after
            // errorMessage is already null, which is why the message falls back to an empty
            // string.
            AnimatedVisibility(state.errorMessage != null) {
                PctyTopBanner(
                    type = BannerType.Error,
                    message = state.errorMessage?.asString() ?: "",
                    shape = RectangleShape,
                )
            }

            // Disconnected and Offline are checked separately, but since localPunchType holds one
            // value at most one of these banners shows.
            if (state.localPunchType == LocalPunchType.Disconnected) {
                PunchFlowEmergencyBanner(stringResource(id = R.string.punch_disconnected_info))
            }

            if (state.localPunchType == LocalPunchType.Offline) {
                PunchFlowEmergencyBanner(stringResource(id = R.string.punch_offline_info))
            }

            // The punch time banner appears only when the current screen carries a punch
            // notification.
            state.currentScreen.punchNotification?.let { PunchTimeBanner(it.punchType, it.punchTime) }

            // Answer clicks from the rendered screen reach the view model with both the question
            // id and the answer id.
            PromptScreenBuilder(state.currentScreen, onAnswerClick)
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun PromptScreensContentPreview() {
    BrivivioTheme {
        // Preview state holds one questionnaire screen with the first answer preselected and
        // leaves the other UiState fields at their defaults.
        PromptScreensContent(
            state = UiState(
                screens = listOf(
                    PromptScreenData(
                        order = 0,
                        isQuestionnaire = true,
                        questionText = stringResource(R.string.prompt_exception_question_text),
                        answers = listOf(
                            PromptScreensViewModel.PromptAnswerUi(1, stringResource(R.string.prompt_answer_yes)),
                            PromptScreensViewModel.PromptAnswerUi(2, stringResource(R.string.prompt_answer_no)),
                        ),
                        punchNotification = null,
                        selectedAnswerId = 1,
                    ),
                ),
            ),
            onNavigateUp = {},
            onCloseButtonClick = {},
            onAnswerClick = { _, _ -> },
            onBottomButtonClick = {},
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun PromptScreensContentErrorPreview() {
    BrivivioTheme {
        // Same single screen as the first preview, with errorMessage set so the animated error
        // banner is visible.
        PromptScreensContent(
            state = UiState(
                screens = listOf(
                    PromptScreenData(
                        order = 0,
                        isQuestionnaire = true,
                        questionText = stringResource(R.string.prompt_exception_question_text),
                        answers = listOf(
                            PromptScreensViewModel.PromptAnswerUi(1, stringResource(R.string.prompt_answer_yes)),
                            PromptScreensViewModel.PromptAnswerUi(2, stringResource(R.string.prompt_answer_no)),
                        ),
                        punchNotification = null,
                        selectedAnswerId = 1,
                    ),
                ),
                errorMessage = UiText.DynamicString("There was an error"),
            ),
            onNavigateUp = {},
            onCloseButtonClick = {},
            onAnswerClick = { _, _ -> },
            onBottomButtonClick = {},
        )
    }
}

/*
 * Holds reusable composable lambdas for the attestation question screen: one draws an error banner
 * for a given message, and two render AttestationQuestionContent with hand-built sample states.
 * The banner lambda runs inside an AnimatedVisibilityScope, so whoever invokes it controls when it
 * appears; it only turns the UiText into a string and shows it. The two sample lambdas pass empty
 * callbacks, so back, answer and next taps change nothing. As vals on an object, each lambda is
 * created once and then shared.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.attestation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.PunchTestIds

@Suppress("MagicNumber")
object `ComposableSingletons$AttestationQuestionScreenKt` {
    /**
     * Takes the message to show; the test tag lets UI tests find the error banner, and
     * RectangleShape gives it square corners.
     */
    internal val `lambda$_390154280`: @Composable AnimatedVisibilityScope.(UiText) -> Unit =
        { errorMessage: UiText ->
            PctyTopBanner(
                modifier = Modifier
                    .testTag(PunchTestIds.addFlowAttestationStepError),
                text = errorMessage.asString(),
                type = BannerType.Error,
                shape = RectangleShape
            )
        }

    /**
     * Sample for question index 1 with three answers and a selected answer passed, and no error
     * given.
     */
    internal val `lambda$138145972`: @Composable () -> Unit =
        @Composable {
            AttestationQuestionContent(
                state =
                    AttestationQuestionViewModel.UiState(
                        questionText = "How are you?",
                        answers = listOf(
                            AttestationQuestionViewModel.UiState.Answer(
                                answer = "30",
                                answerText = "Normal",
                            ),
                            AttestationQuestionViewModel.UiState.Answer(
                                answer = "60",
                                answerText = "Good",
                            ),
                            AttestationQuestionViewModel.UiState.Answer(
                                answer = "90",
                                answerText = "Awesome",
                            ),
                        ),
                        selectedAnswer = "60",
                    ),
                questionIndex = 1,
                onBackSelected = { },
                onAnswerSelected = {},
                onNextSelected = {},
            )
        }

    /**
     * Sample for question index 0 with two answers, no selected answer passed and an error set, so
     * the content can be seen in its error state.
     */
    internal val `lambda$874570764`: @Composable () -> Unit =
        @Composable {
            AttestationQuestionContent(
                state =
                    AttestationQuestionViewModel.UiState(
                        questionText = "How are you?",
                        answers = listOf(
                            AttestationQuestionViewModel.UiState.Answer(
                                answer = "0",
                                answerText = "Good",
                            ),
                            AttestationQuestionViewModel.UiState.Answer(
                                answer = "1",
                                answerText = "Awesome",
                            ),
                        ),
                        error = UiText.DynamicString("This is an example error"),
                    ),
                questionIndex = 0,
                onBackSelected = { },
                onAnswerSelected = {},
                onNextSelected = {},
            )
        }
}

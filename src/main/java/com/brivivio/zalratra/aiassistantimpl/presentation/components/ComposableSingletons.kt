/*
 * Holds two prebuilt composable lambdas that each call AiAssistantFeedbackInput with empty text,
 * an empty selected-chip set and callbacks that do nothing. They differ only in the placeholder,
 * chip title and chip strings they pass. Because onTextChange and onChipClick discard their
 * arguments, no caller is told about typing or chip taps.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.designsystem.utils.UiText
import kotlinx.collections.immutable.persistentListOf

/**
 * As a Kotlin object, each lambda below is created once, when first accessed, and every caller
 * then shares that same instance.
 */
object ComposableSingletons {

    internal object AiAssistantFeedbackInputKt {

        /**
         * Uses the positive placeholder, the positive chip title and two positive chip strings.
         * The selected set is empty, so no chip is passed as selected.
         */
        internal val lambda = @Composable {
            AiAssistantFeedbackInput(
                isPositiveThumb = true,
                selectedFeedbackChipTextResInts = emptySet(),
                text = "",
                textPlaceholderUiText = UiText.StringResource(
                    id = R.string.chat_bot_feedback_positive_placeholder
                ),
                feedbackChipsTitleUiText = UiText.StringResource(
                    id = R.string.chat_bot_feedback_positive_chips_title
                ),
                feedbackChipsUiText = persistentListOf(
                    UiText.StringResource(R.string.chat_bot_feedback_positive_easy_to_understand),
                    UiText.StringResource(R.string.chat_bot_feedback_positive_fixed_my_issue),
                ),
                onTextChange = {},
                onChipClick = {},
            )
        }

        /**
         * Takes the same arguments as lambda, except for the negative placeholder, the negative
         * chip title and a four-entry negative chip list.
         */
        internal val lambda_2 = @Composable {
            AiAssistantFeedbackInput(
                isPositiveThumb = true,
                selectedFeedbackChipTextResInts = emptySet(),
                text = "",
                textPlaceholderUiText = UiText.StringResource(
                    id = R.string.chat_bot_feedback_negative_placeholder
                ),
                feedbackChipsTitleUiText = UiText.StringResource(
                    id = R.string.chat_bot_feedback_negative_chips_title
                ),
                feedbackChipsUiText = persistentListOf(
                    UiText.StringResource(R.string.chat_bot_feedback_negative_not_factually_correct),
                    UiText.StringResource(R.string.chat_bot_feedback_negative_only_partially_solved),
                    UiText.StringResource(R.string.chat_bot_feedback_negative_not_relevant),
                    UiText.StringResource(R.string.chat_bot_feedback_negative_hard_to_understand),
                ),
                onTextChange = {},
                onChipClick = {},
            )
        }
    }
}

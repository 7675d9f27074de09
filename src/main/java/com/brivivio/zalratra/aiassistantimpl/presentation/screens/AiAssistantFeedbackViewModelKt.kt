/*
 * Builds the first feedback screen state from navigation arguments and maps the reaction between
 * its navigation and domain forms. When the reaction reports thumbs up, the screen gets the
 * positive placeholder, the positive title and two positive chips. Any other reaction gets the
 * negative set with five chips. The two mappers are exact inverses, so a reaction passed through
 * navigation comes back unchanged.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedbackReaction
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantFeedbackViewModel.UiState
import com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant.AiAssistantFeedbackNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant.AiAssistantFeedbackReactionNavArg
import com.brivivio.zalratra.designsystem.utils.UiText
import kotlinx.collections.immutable.persistentListOf

internal fun AiAssistantFeedbackNavArgs.toUiState(): UiState {
    // The reaction is converted first so that isThumbsUp is asked on the domain type, which the
    // three branch choices below depend on.
    val feedbackReaction = feedbackReaction.mapFromNav()
    return UiState(
        isSubmitInProgress = false,
        messageId = messageId,
        feedbackReaction = feedbackReaction,
        selectedFeedbackChips = emptySet(),
        feedbackText = "",
        feedbackTextPlaceholder = when (feedbackReaction.isThumbsUp()) {
            true -> UiText.StringResource(R.string.chat_bot_feedback_positive_placeholder)
            false -> UiText.StringResource(R.string.chat_bot_feedback_negative_placeholder)
        },
        feedbackChipsTitle = when (feedbackReaction.isThumbsUp()) {
            true -> UiText.StringResource(R.string.chat_bot_feedback_positive_chips_title)
            false -> UiText.StringResource(R.string.chat_bot_feedback_negative_chips_title)
        },
        feedbackChips = when (feedbackReaction.isThumbsUp()) {
            true -> persistentListOf(
                UiText.StringResource(R.string.chat_bot_feedback_positive_easy_to_understand),
                UiText.StringResource(R.string.chat_bot_feedback_positive_fixed_my_issue),
            )

            false -> persistentListOf(
                UiText.StringResource(R.string.chat_bot_feedback_negative_not_factually_correct),
                UiText.StringResource(R.string.chat_bot_feedback_negative_only_partially_solved),
                UiText.StringResource(R.string.chat_bot_feedback_negative_not_relevant),
                UiText.StringResource(R.string.chat_bot_feedback_negative_hard_to_understand),
                UiText.StringResource(R.string.chat_bot_feedback_negative_inappropriate_or_offensive),
            )
        }
    )
}

/**
 * Maps each constant one to one. The when has no else branch, so adding a constant to the domain
 * type will not compile until a branch is added here.
 */
fun AiAssistantFeedbackReaction.mapToNav(): AiAssistantFeedbackReactionNavArg {
    return when (this) {
        AiAssistantFeedbackReaction.ThumbsUp -> AiAssistantFeedbackReactionNavArg.ThumbsUp
        AiAssistantFeedbackReaction.ThumbsDown -> AiAssistantFeedbackReactionNavArg.ThumbsDown
        AiAssistantFeedbackReaction.Unknown -> AiAssistantFeedbackReactionNavArg.Unknown
    }
}

/**
 * Inverse of mapToNav, so mapToNav followed by mapFromNav returns the starting value for each of
 * the three constants.
 */
fun AiAssistantFeedbackReactionNavArg.mapFromNav(): AiAssistantFeedbackReaction {
    return when (this) {
        AiAssistantFeedbackReactionNavArg.ThumbsUp -> AiAssistantFeedbackReaction.ThumbsUp
        AiAssistantFeedbackReactionNavArg.ThumbsDown -> AiAssistantFeedbackReaction.ThumbsDown
        AiAssistantFeedbackReactionNavArg.Unknown -> AiAssistantFeedbackReaction.Unknown
    }
}

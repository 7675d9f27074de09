/*
 * Composable content for an animated-visibility block that lists the recommended questions from
 * the UI state. Choosing a question clears focus through the focus manager and then passes the
 * question text to the click callback.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotViewModel

private class ChatBotConversationSuggestions(
    private val uiState: ChatBotViewModel.UiState,
    private val focusManager: FocusManager,
    private val onSuggestedQuestionClick: (String) -> Unit
) : @Composable (AnimatedVisibilityScope.() -> Unit) {

    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Read from the UI state captured at construction, so a new question list needs a new
        // instance.
        val recommendedQuestions = uiState.recommendedQuestions
        // Keyed on the focus manager and the callback, so the wrapper lambda is reused across
        // recompositions until either one changes.
        val onSuggestedQuestionClickWithClearFocus = remember(focusManager, onSuggestedQuestionClick) {
            { question: String ->
                // Clear focus before handling the selected question.
                focusManager.clearFocus()
                onSuggestedQuestionClick(question)
            }
        }

        ChatBotRecommendedQuestions(
            questions = recommendedQuestions,
            onSuggestedQuestionClick = onSuggestedQuestionClickWithClearFocus
        )
    }
}

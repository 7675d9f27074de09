package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.refineai

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.recognitionandrewards.R

/**
 * The backtick names break Kotlin naming rules, so these lint checks are silenced rather than
 * renaming the members.
 */
@Suppress("ClassName", "ObjectPropertyName")
internal object `ComposableSingletons$RefineAIAssistScreenKt` {
    /**
     * Screen in the RefineTone state. Every callback is a no-op, so it renders without a view
     * model and user actions change nothing.
     */
    internal val `lambda$95511294`: @Composable () -> Unit = {
            val uiState = RefineAIAssistViewModel.UiState(
                originalMessage = "Some original message.",
                aiAssistUiState = RefineAIAssistViewModel.UiState.AiAssistUiState.RefineTone
            )
            RefineAIAssistScreen(
                uiState = uiState,
                onAiAssistOptionSelected = {},
                onAiAssistPromptChanged = {},
                onAiTextGenerationRetry = { },
                onAiAssistTextCommitted = {},
                onBackNavClick = { },
                onAppyChanges = {}
            )
        }
    /**
     * Same screen in the Loading state, with the same no-op callbacks.
     */
    internal val `lambda$-2057622769`: @Composable () -> Unit = {
            val uiState = RefineAIAssistViewModel.UiState(
                originalMessage = "Some original message.",
                aiAssistUiState = RefineAIAssistViewModel.UiState.AiAssistUiState.AIWork.Loading
            )
            RefineAIAssistScreen(
                uiState = uiState,
                onAiAssistOptionSelected = {},
                onAiAssistPromptChanged = {},
                onAiTextGenerationRetry = { },
                onAiAssistTextCommitted = {},
                onBackNavClick = { },
                onAppyChanges = {}
            )
        }
    /**
     * The Loaded text equals the original message, so this state shows a result identical to the
     * input.
     */
    internal val `lambda$1071794326`: @Composable () -> Unit = {
            val uiState = RefineAIAssistViewModel.UiState(
                originalMessage = "I wanted to take a moment to praise you for consistently lending a helping hand. Your willingness to assist others is truly commendable. Keep up the great work!",
                aiAssistUiState = RefineAIAssistViewModel.UiState.AiAssistUiState.AIWork.Loaded("I wanted to take a moment to praise you for consistently lending a helping hand. Your willingness to assist others is truly commendable. Keep up the great work!")
            )
            RefineAIAssistScreen(
                uiState = uiState,
                onAiAssistOptionSelected = {},
                onAiAssistPromptChanged = {},
                onAiTextGenerationRetry = { },
                onAiAssistTextCommitted = {},
                onBackNavClick = { },
                onAppyChanges = {}
            )
        }
    /**
     * The receiver limits this label to a PctyTopBarLabelContent scope, so it must be passed as
     * top bar content.
     */
    internal val `lambda$383870325`: @Composable PctyTopBarLabelContent.() -> Unit = {
            PctyTopBarTextLabel(text = stringResource(id = R.string.rnr_refine_ai_assist_title))
        }
    /**
     * The LazyItemScope receiver means this header must be emitted as a lazy list item.
     */
    internal val `lambda$1834452858`: @Composable LazyItemScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.rnr_refine_ai_assist_options_title),
                color = legacyTextLight,
                style = legacyBody2Bold
            )
        }
}

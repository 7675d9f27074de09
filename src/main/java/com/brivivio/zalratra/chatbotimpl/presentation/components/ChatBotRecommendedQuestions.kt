/*
 * Shows the recommended questions as a horizontally scrolling row of outlined buttons, one per
 * string, and passes the tapped question's text back through the callback. Each button's width is
 * capped at the screen width minus a spacing step, so a long question wraps instead of taking the
 * whole row. The preview feeds in three sample questions with a callback that does nothing.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.components.buttons.legacy.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.color.legacyChatBotSuggestedQuestionColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing

@Composable
fun ChatBotRecommendedQuestions(
    recommendedQuestions: List<String>,
    onSuggestedQuestionClick: (String) -> Unit
) {
    // Reading the current configuration makes this recompose when the screen width changes, which
    // keeps the button width cap in step with rotation or resizing.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = spacing.space_md),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        contentPadding = PaddingValues(horizontal = spacing.space_md)
    ) {
        // Each item is keyed by its question text, so the list must not repeat a question, because
        // Compose lazy lists need unique keys.
        items(items = recommendedQuestions, key = { recommendedQuestion -> recommendedQuestion }) { item ->
            LegacyPctyOutlinedButton(
                label = item,
                borderColor = legacyWhite,
                onClick = { onSuggestedQuestionClick(item) },
                modifier = Modifier.widthIn(max = screenWidth.dp - spacing.space_3xl),
                textColor = legacyChatBotSuggestedQuestionColor,
                textAlign = TextAlign.Left
            )
        }
    }
}

@ChatBotScreenPreview
@Composable
private fun ChatBotRecommendedQuestionsPreview() {
    val recommendedQuestions = listOf(
        "Suggested question number one?",
        "Suggested question number two?",
        "Suggested question number three?"
    )
    // The preview is wrapped in the legacy theme so the themed button and colours render as they
    // do in the app.
    LegacyBrivivioTheme {
        ChatBotRecommendedQuestions(
            recommendedQuestions = recommendedQuestions,
            onSuggestedQuestionClick = {}
        )
    }
}

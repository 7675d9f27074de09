/*
 * Shows recommended questions as a horizontal scrolling row of outlined buttons and reports which
 * one the user taps. The row scrolls back to its start whenever a new list arrives, and a preview
 * function renders it with three sample questions.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.aiassistantimpl.presentation.models.RecommendedQuestion
import com.brivivio.zalratra.aiassistantimpl.presentation.models.RecommendedQuestionType
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantTestIds
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyAiAssistantRecommendedQuestionColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Draws one button per question in list order, and passes the tapped RecommendedQuestion back to
 * the caller unchanged.
 */
@Composable
fun AiAssistantRecommendedQuestions(
    recommendedQuestions: List<RecommendedQuestion>,
    onRecommendedQuestionClick: (RecommendedQuestion) -> Unit,
) {
    val state = rememberLazyListState()

    // Keyed on the list, so the effect reruns only when a list that is not equal to the previous
    // one arrives. Each run animates the row back to the first item, so new suggestions are seen
    // from the start.
    LaunchedEffect(recommendedQuestions) {
        state.animateScrollToItem(index = 0)
    }

    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = spacing.space_md)
            .testTag(AiAssistantTestIds.recommendedQuestionsBar),
        state = state,
        contentPadding = PaddingValues(horizontal = spacing.space_md),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each question object is its own key, so a list holding two equal questions would break
        // the rule that LazyRow keys are unique. Stable keys also let animateItem animate items
        // that move, enter or leave. The 240 dp cap keeps one long question from filling the row.
        items(recommendedQuestions, key = { it }) { item ->
            LegacyPctyOutlinedButton(
                modifier = Modifier
                    .widthIn(max = 240.dp)
                    .animateItem(),
                text = item.text,
                contentColor = legacyWhite,
                backgroundColor = legacyAiAssistantRecommendedQuestionColor,
                textAlign = TextAlign.Left,
                onClick = { onRecommendedQuestionClick(item) },
            )
        }
    }
}

@Composable
private fun AiAssistantRecommendedQuestionsPreview() {
    // Three sample questions of type Related, shown inside the legacy theme with a click handler
    // that does nothing.
    val recommendedQuestions = listOf(
        RecommendedQuestion(
            text = "Recommended question number one?",
            type = RecommendedQuestionType.Related,
        ),
        RecommendedQuestion(
            text = "Recommended question number two?",
            type = RecommendedQuestionType.Related,
        ),
        RecommendedQuestion(
            text = "Recommended question number three?",
            type = RecommendedQuestionType.Related,
        ),
    )
    LegacyBrivivioTheme {
        AiAssistantRecommendedQuestions(
            recommendedQuestions = recommendedQuestions,
            onRecommendedQuestionClick = {},
        )
    }
}

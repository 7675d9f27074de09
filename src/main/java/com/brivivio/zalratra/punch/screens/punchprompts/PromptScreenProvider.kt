/*
 * Renders a scrollable prompt screen from PromptScreenData: an optional notification banner and,
 * for questionnaires, a fixed info banner, the question text and a list of selectable answers.
 * PromptScreenBuilder hands the data to SurveyContentComponent, which passes the answers and
 * question id on to SelectableTextsComponent. That component keeps the checked answer in local
 * Compose state and reports each click upward as onAnswerClick(questionId, promptAnswerId).
 */
package com.brivivio.zalratra.punch.screens.punchprompts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyInfoBanner
import com.brivivio.zalratra.corepresentation.components.PctySelectableItem
import com.brivivio.zalratra.corepresentation.components.calloutPadding
import com.brivivio.zalratra.corepresentation.models.SelectableItemModel
import com.brivivio.zalratra.corepresentation.theme.LightGreen
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.screens.model.PromptScreenData

/**
 * The notification banner does not depend on isQuestionnaire, so a non-questionnaire screen shows
 * at most that banner and nothing else.
 */
@Composable
fun PromptScreenBuilder(
    promptScreenData: PromptScreenData,
    onAnswerClick: (Int, Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        promptScreenData
            .notification?.let {
                PctyInfoBanner(
                    it,
                    R.drawable.ic_info,
                    LightGreen,
                    modifier = Modifier.calloutPadding()
                )
            }
        // Only questionnaires get the fixed banner plus the question and answers; the stored
        // selectedAnswerIndex is forwarded so a saved choice starts out checked.
        if (promptScreenData.isQuestionnaire) {
            PctyInfoBanner(
                stringResource(com.brivivio.zalratra.punch.R.string.questions_screen_banner),
                R.drawable.ic_info,
                LightGreen,
                modifier = Modifier.calloutPadding()
            )
            SurveyContentComponent(
                promptScreenData,
                selectedAnswerIndex = promptScreenData.selectedAnswerIndex,
                onAnswerClick = onAnswerClick
            )
        }
    }
}

/**
 * A questionnaire must carry a non-null questionId, because the !! below throws otherwise.
 */
@Composable
private fun SurveyContentComponent(
    data: PromptScreenData,
    selectedAnswerIndex: Int = -1,
    onAnswerClick: (Int, Int) -> Unit
) {
    Row(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.dimen_4),
            end = dimensionResource(R.dimen.dimen_4)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.dimen_6)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null questionText renders as an empty line that still keeps its bottom padding.
            Text(
                text = data.questionText.orEmpty(),
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.dimen_8)),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )

            SelectableTextsComponent(
                data.answers,
                data.questionId!!,
                selectedAnswerIndex = selectedAnswerIndex,
                onAnswerClick = onAnswerClick
            )
        }
    }
}

/**
 * The default of -1 never equals a list index, so no answer starts out checked.
 */
@Composable
private fun SelectableTextsComponent(
    answers: List<PromptScreensViewModel.PromptAnswerUi>,
    questionId: Int,
    selectedAnswerIndex: Int = -1,
    onAnswerClick: (Int, Int) -> Unit
) {
    // selection is reset whenever a different question is shown
    var selectedIndex by remember(questionId) {
        // The remember key is questionId alone, so selectedAnswerIndex is read only when the
        // question changes; a new index arriving for the same question does not change the checked
        // item.
        mutableStateOf(selectedAnswerIndex)
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The list position is both the item id and the selection key; for example, selectedIndex
        // 1 checks the second answer.
        answers.forEachIndexed { index, item ->
            val model = SelectableItemModel(
                id = index.toString(),
                text = UiText.DynamicString(item.text),
                isChecked = index == selectedIndex
            )

            // The local selection updates before the callback, so the check mark moves at once;
            // each answer's promptAnswerId must be non-null or the !! throws.
            PctySelectableItem(
                data = model,
                onCheckedChanged = {
                    selectedIndex = index
                    onAnswerClick.invoke(questionId, item.promptAnswerId!!)
                },
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.dimen_2))
            )
        }
    }
}

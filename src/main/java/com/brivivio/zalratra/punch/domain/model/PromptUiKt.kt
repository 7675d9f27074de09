/*
 * Converts a prompt response into UI models, walking down from the prompt to its question groups,
 * questions and answers and copying their fields as they are. Only questions and answers also
 * convert back to response form, so a QuestionUi carrying a selectedAnswerId can be turned into a
 * QuestionResponse again. The functions are pure and share no state.
 */
package com.brivivio.zalratra.punch.domain.model

import com.brivivio.zalratra.punch.data.model.AnswersResponse
import com.brivivio.zalratra.punch.data.model.PromptResponse
import com.brivivio.zalratra.punch.data.model.QuestionResponse
import com.brivivio.zalratra.punch.data.model.QuestionsResponse
import timber.log.Timber

internal fun PromptResponse.mapToPromptUi() = PromptUi(
    punchTypes = punchTypes,
    punchTypeCodes = punchTypeCodes,
    questions = questions.map { it.mapToQuestionsUi() }
)

/**
 * Matching ignores case. An unknown punchTypeCode text gives a null code and logs a warning, while
 * a null text gives null with no warning.
 */
internal fun QuestionsResponse.mapToQuestionsUi() = QuestionsUi(
    punchTypeCode = PunchState.PunchTypeCode.values()
        .find { elem -> elem.name.equals(punchTypeCode, ignoreCase = true) }
        .also { punchTypeCode?.let { type ->
            if (it == null) Timber.w("Can't parse `${PunchState.PunchTypeCode::class.java.simpleName}` enum class case by `$type` name.")
        } },
    punchType = punchType,
    questions = questions.map { it.mapToQuestionUi() }
)

internal fun QuestionResponse.mapToQuestionUi() = QuestionUi(
    questionText = questionText,
    selectedAnswerId = selectedAnswerId,
    questionId = questionId,
    answers = answers.map(AnswersResponse::mapToAnswerUi)
)

internal fun QuestionUi.mapToQuestionResponse() = QuestionResponse(
    questionText = questionText,
    selectedAnswerId = selectedAnswerId,
    questionId = questionId,
    answers = answers.map(AnswersUi::mapToAnswerResponse)
)

internal fun AnswersResponse.mapToAnswerUi() = AnswersUi(
    promptAnswerId = promptAnswerId,
    text = text
)

internal fun AnswersUi.mapToAnswerResponse() = AnswersResponse(
    promptAnswerId = promptAnswerId,
    text = text
)

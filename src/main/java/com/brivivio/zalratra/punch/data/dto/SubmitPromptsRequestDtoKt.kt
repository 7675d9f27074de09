@file:JvmName("SubmitPromptsRequestDtoKt")

package com.brivivio.zalratra.punch.data.dto

import com.brivivio.zalratra.base.extensions.filterNotNullValuesOrKeys
import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData

/**
 * Maps the punch workflow state to the submit prompts DTO. Excludes prompts with a missing question id or answer.
 */
fun PunchWorkflowStateData.mapToSubmitPromptsRequestDto(): SubmitPromptsRequestDto {
    // associate keeps the last prompt for each questionId, so duplicate ids become one entry
    // before null ids or answers are removed.
    val questions = promptQuestions
        .associate { Pair(it.questionId, it.selectedAnswerId) }
        // Only submit answers that have been answered
        .filterNotNullValuesOrKeys()
        .map { mapEntry ->
            AnsweredPromptQuestionRequestDto(
                questionId = mapEntry.key,
                selectedAnswer = mapEntry.value
            )
        }

    // Both coordinates are needed; if only one is present, the default location is sent.
    val geoLocationDto = if (latitude != null && longitude != null) {
        GeoLocationDto(
            latitude = latitude,
            longitude = longitude
        )
    } else {
        GeoLocationDto()
    }

    return SubmitPromptsRequestDto(
        punchType = punchType,
        questions = questions,
        geoLocation = geoLocationDto
    )
}

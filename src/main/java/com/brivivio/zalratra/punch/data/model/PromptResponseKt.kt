/*
 * Converts prompt DTOs into model types by walking the tree from the top: the prompt maps its
 * question groups, each group maps its questions and each question maps its answers. Scalar fields
 * are copied as they are, and lists keep their order and length. The let blocks only rename values
 * and add no checks.
 */
@file:JvmName("PromptResponseKt")

package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.data.dto.AnswersResponseDto
import com.brivivio.zalratra.punch.data.dto.PromptResponseDto
import com.brivivio.zalratra.punch.data.dto.QuestionResponseDto
import com.brivivio.zalratra.punch.data.dto.QuestionsResponseDto

/**
 * Punch type numbers and codes pass through unchanged, and an empty question list yields an empty
 * model list.
 */
fun PromptResponseDto.mapToPromptResponse(): PromptResponse =
    punchTypes.let { dtoPunchTypes ->
        punchTypeCodes.let { dtoPunchTypeCodes ->
            PromptResponse(
                punchTypes = dtoPunchTypes,
                punchTypeCodes = dtoPunchTypeCodes,
                questions = questions.map { questions ->
                    questions.mapToQuestionsResponse()
                }
            )
        }
    }

fun QuestionsResponseDto.mapToQuestionsResponse(): QuestionsResponse =
    punchTypeCode.let { dtoPunchTypeCode ->
        punchType.let { dtoPunchType ->
            QuestionsResponse(
                punchTypeCode = dtoPunchTypeCode,
                punchType = dtoPunchType,
                questions = questions.map { questions ->
                    questions.mapToQuestionResponse()
                }
            )
        }
    }

/**
 * The selected answer id is copied as it is and is not checked against the ids of the mapped
 * answers.
 */
fun QuestionResponseDto.mapToQuestionResponse(): QuestionResponse =
    questionText.let { dtoQuestionText ->
        selectedAnswerId.let { dtoSelectedAnswerId ->
            questionId.let { dtoQuestionId ->
                QuestionResponse(
                    questionText = dtoQuestionText,
                    selectedAnswerId = dtoSelectedAnswerId,
                    questionId = dtoQuestionId,
                    answers = answers.map { answers ->
                        answers.mapToAnswerResponse()
                    }
                )
            }
        }
    }

/**
 * Last step of the mapping chain: it copies the answer id and text and has nothing nested below
 * it.
 */
fun AnswersResponseDto.mapToAnswerResponse(): AnswersResponse =
    promptAnswerId.let { dtoPromptAnswerId ->
        text.let { dtoText ->
            AnswersResponse(
                promptAnswerId = dtoPromptAnswerId,
                text = dtoText
            )
        }
    }

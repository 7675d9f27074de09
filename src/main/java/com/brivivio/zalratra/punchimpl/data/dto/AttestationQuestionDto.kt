/*
 * Holds one attestation question decoded through kotlinx.serialization, with its punch type read
 * by a custom serializer and its possible answers split into static-text and dynamic lists.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

/**
 * The nullable properties have no default values, so by default their keys must still be present
 * in the input, though they may hold null.
 */
@Serializable
data class AttestationQuestionDto(
    val id: String,
    val legacyId: Int,
    val promptId: String?,
    val questionEmployeeAssignment: QuestionEmployeeAssignmentDto?,
    val isLocked: Boolean,
    val questionOriginType: String,
    @Serializable(with = QuestionPunchTypeDtoSerializer::class)
    val questionPunchType: QuestionPunchTypeDto,
    val questionText: String,
    val isNotApplicableAnswerEnabled: Boolean,
    val staticTextAnswers: List<StaticTextAnswerDto>?,
    val dynamicAnswers: List<DynamicAnswerDto>?
)

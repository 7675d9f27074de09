/*
 * Holds one attestation question as a serializable data class: its ids, text, lock and answer
 * flags, optional answer lists, and a punch type read through its own serializer.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

/**
 * Nullable fields have no defaults, so with default Json settings their keys must still appear in
 * the input, although their values may be null.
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
    val dynamicAnswers: List<DynamicAnswerDto>?,
)

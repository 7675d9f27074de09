/*
 * Turns attestation question DTOs into models and drops any question whose punch type has no
 * domain equivalent. The list mapper calls the per-question mapper, which resolves the punch type
 * first and returns null when that fails. mapNotNull then filters those questions out without any
 * error. The assignment, the static-text answers and the dynamic answers each go through their own
 * private mapper. Missing answer lists become empty lists, while a missing assignment stays null.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.data.dto.AttestationQuestionDto
import com.brivivio.zalratra.punchimpl.data.dto.DynamicAnswerDto
import com.brivivio.zalratra.punchimpl.data.dto.QuestionEmployeeAssignmentDto
import com.brivivio.zalratra.punchimpl.data.dto.QuestionPunchTypeDto
import com.brivivio.zalratra.punchimpl.data.dto.StaticTextAnswerDto

data class AttestationQuestionResponse(
    val id: String,
    val legacyId: Int,
    val promptId: String?,
    val questionEmployeeAssignment: QuestionEmployeeAssignment?,
    val isLocked: Boolean,
    val questionOriginType: String,
    val questionPunchType: PunchType,
    val questionText: String,
    val isNotApplicableAnswerEnabled: Boolean,
    val staticTextAnswers: List<StaticTextAnswer>,
    val dynamicAnswers: List<DynamicAnswer>,
)

/**
 * The output can be shorter than the input, but order is kept. For example, three DTOs where one
 * has punch type Unknown yield two questions.
 */
fun List<AttestationQuestionDto>.mapToAttestationQuestionsResponse(): AttestationQuestionsResponse {
    return AttestationQuestionsResponse(
        questions = this.mapNotNull { it.mapToAttestationQuestionResponse() }
    )
}

fun AttestationQuestionDto.mapToAttestationQuestionResponse(): AttestationQuestionResponse? {
    // The early return keeps a question with an unmappable punch type out of the result instead of
    // giving it a placeholder type.
    val punchType = questionPunchType.mapToPunchType() ?: return null

    return AttestationQuestionResponse(
        id = id,
        legacyId = legacyId,
        promptId = promptId,
        questionEmployeeAssignment = questionEmployeeAssignment?.mapToQuestionEmployeeAssignment(),
        isLocked = isLocked,
        questionOriginType = questionOriginType,
        questionPunchType = punchType,
        questionText = questionText,
        isNotApplicableAnswerEnabled = isNotApplicableAnswerEnabled,
        staticTextAnswers = staticTextAnswers?.mapToStaticTextAnswerList() ?: emptyList(),
        dynamicAnswers = dynamicAnswers?.mapToDynamicAnswerList() ?: emptyList()
    )
}

private fun QuestionEmployeeAssignmentDto.mapToQuestionEmployeeAssignment(): QuestionEmployeeAssignment {
    return QuestionEmployeeAssignment(
        companyId = companyId,
        employeeId = employeeId,
        questionOriginId = questionOriginId,
        effectiveStartDate = effectiveStartDate,
        effectiveEndDate = effectiveEndDate,
        assignedDateTimeUtc = assignedDateTimeUtc
    )
}

/**
 * Each legacy and V2 DTO variant maps to the same domain punch type, so callers cannot tell them
 * apart. Only Unknown yields null, and that null is what makes the caller drop the question.
 */
fun QuestionPunchTypeDto.mapToPunchType(): PunchType? = when (this) {
    QuestionPunchTypeDto.ClockIn, QuestionPunchTypeDto.ClockInV2 -> PunchType.ClockIn
    QuestionPunchTypeDto.ClockOut, QuestionPunchTypeDto.ClockOutV2 -> PunchType.ClockOut
    QuestionPunchTypeDto.StartBreak, QuestionPunchTypeDto.StartBreakV2 -> PunchType.StartBreak
    QuestionPunchTypeDto.EndBreak, QuestionPunchTypeDto.EndBreakV2 -> PunchType.EndBreak
    QuestionPunchTypeDto.StartLunch, QuestionPunchTypeDto.StartLunchV2 -> PunchType.StartLunch
    QuestionPunchTypeDto.EndLunch, QuestionPunchTypeDto.EndLunchV2 -> PunchType.EndLunch
    QuestionPunchTypeDto.Transfer, QuestionPunchTypeDto.TransferV2 -> PunchType.Transfer
    QuestionPunchTypeDto.Callback, QuestionPunchTypeDto.CallbackV2 -> PunchType.CallBack
    QuestionPunchTypeDto.Unknown -> null
}

/**
 * Maps element by element, keeping order and size, so an empty list stays empty.
 */
private fun List<StaticTextAnswerDto>.mapToStaticTextAnswerList(): List<StaticTextAnswer> =
    map { it.mapToStaticTextAnswer() }

/**
 * Copies every field unchanged, including the punch-prevention flag and its message, so no
 * validation happens here.
 */
private fun StaticTextAnswerDto.mapToStaticTextAnswer(): StaticTextAnswer {
    return StaticTextAnswer(
        answerId = answerId,
        legacyAnswerId = legacyAnswerId,
        shouldPreventPunch = shouldPreventPunch,
        preventPunchMessage = preventPunchMessage,
        shouldNotify = shouldNotify,
        isNotApplicable = isNotApplicable,
        answerText = answerText
    )
}

private fun List<DynamicAnswerDto>.mapToDynamicAnswerList(): List<DynamicAnswer> =
    map { it.mapToDynamicAnswer() }

private fun DynamicAnswerDto.mapToDynamicAnswer(): DynamicAnswer {
    return DynamicAnswer(
        answerId = answerId,
        metadata = metadata
    )
}

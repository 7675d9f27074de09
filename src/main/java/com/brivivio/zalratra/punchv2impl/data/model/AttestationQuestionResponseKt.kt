/*
 * Turns attestation question DTOs into response models. The list mapper maps each DTO on its own
 * and drops any for which the single-question mapper returns null, which happens only when the
 * punch type has no domain equivalent. Private helpers copy the nested employee assignment, static
 * answers and dynamic answers field by field. Missing answer lists become empty lists. Each V2
 * punch-type variant maps to the same PunchType as its plain counterpart.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.dto.AttestationQuestionDto
import com.brivivio.zalratra.punchv2impl.data.dto.DynamicAnswerDto
import com.brivivio.zalratra.punchv2impl.data.dto.QuestionEmployeeAssignmentDto
import com.brivivio.zalratra.punchv2impl.data.dto.QuestionPunchTypeDto
import com.brivivio.zalratra.punchv2impl.data.dto.StaticTextAnswerDto

/**
 * mapNotNull keeps input order and skips nulls. For example, three DTOs where one has punch type
 * Unknown yield two questions. An empty list yields an empty questions list.
 */
@Suppress("LongParameterList")
fun List<AttestationQuestionDto>.mapToAttestationQuestionsResponse(): AttestationQuestionsResponse =
    AttestationQuestionsResponse(
        questions = mapNotNull { it.mapToAttestationQuestionResponse() }
    )

@Suppress("LongParameterList", "ReturnCount")
fun AttestationQuestionDto.mapToAttestationQuestionResponse(): AttestationQuestionResponse? {
    val id = this.id
    val legacyId = this.legacyId
    val promptId = this.promptId
    val questionText = this.questionText
    val questionOriginType = this.questionOriginType
    // A null assignment stays null. A present one is copied into the model type.
    val questionEmployeeAssignment = this.questionEmployeeAssignment.let {
        return@let it?.mapToQuestionEmployeeAssignment()
    }
    // The result is checked only when the constructor arguments are evaluated. There, a null makes
    // the whole function return null.
    val questionPunchType: PunchType? = this.questionPunchType.mapToPunchType()
    val isLocked = this.isLocked
    val isNotApplicableAnswerEnabled = this.isNotApplicableAnswerEnabled
    val staticAnswerList: List<StaticTextAnswer>? = this.staticTextAnswers?.mapToStaticTextAnswerList()
    val dynamicAnswerList: List<DynamicAnswer>? = this.dynamicAnswers?.mapToDynamicAnswerList()
    return AttestationQuestionResponse(
        id = id,
        legacyId = legacyId,
        promptId = promptId,
        questionEmployeeAssignment = questionEmployeeAssignment,
        isLocked = isLocked,
        questionOriginType = questionOriginType,
        questionPunchType = questionPunchType ?: return null,
        questionText = questionText,
        isNotApplicableAnswerEnabled = isNotApplicableAnswerEnabled,
        staticTextAnswers = staticAnswerList ?: emptyList(),
        dynamicAnswers = dynamicAnswerList ?: emptyList()
    )
}

private fun QuestionEmployeeAssignmentDto.mapToQuestionEmployeeAssignment(): QuestionEmployeeAssignment =
    QuestionEmployeeAssignment(
        companyId = companyId,
        employeeId = employeeId,
        questionOriginId = questionOriginId,
        effectiveStartDate = effectiveStartDate,
        effectiveEndDate = effectiveEndDate,
        assignedDateTimeUtc = assignedDateTimeUtc
    )

/**
 * The when over the enum is exhaustive, so adding a DTO value forces a new branch here. For
 * example, ClockIn and ClockInV2 both give PunchType.ClockIn.
 */
fun QuestionPunchTypeDto.mapToPunchType(): PunchType? {
    return when (this) {
        QuestionPunchTypeDto.Transfer,
        QuestionPunchTypeDto.TransferV2 -> PunchType.Transfer
        QuestionPunchTypeDto.StartLunch,
        QuestionPunchTypeDto.StartLunchV2 -> PunchType.StartLunch
        QuestionPunchTypeDto.StartBreak,
        QuestionPunchTypeDto.StartBreakV2 -> PunchType.StartBreak
        QuestionPunchTypeDto.ClockIn,
        QuestionPunchTypeDto.ClockInV2 -> PunchType.ClockIn
        QuestionPunchTypeDto.ClockOut,
        QuestionPunchTypeDto.ClockOutV2 -> PunchType.ClockOut
        QuestionPunchTypeDto.EndLunch,
        QuestionPunchTypeDto.EndLunchV2 -> PunchType.EndLunch
        QuestionPunchTypeDto.EndBreak,
        QuestionPunchTypeDto.EndBreakV2 -> PunchType.EndBreak
        QuestionPunchTypeDto.Callback,
        QuestionPunchTypeDto.CallbackV2 -> PunchType.CallBack

        // Unknown is the only value that yields null, and that null filters the question out
        // upstream.
        QuestionPunchTypeDto.Unknown -> null
    }
}

private fun List<StaticTextAnswerDto>.mapToStaticTextAnswerList(): List<StaticTextAnswer> =
    this.map { it.mapToStaticTextAnswer() }

private fun StaticTextAnswerDto.mapToStaticTextAnswer(): StaticTextAnswer =
    StaticTextAnswer(
        answerId = answerId,
        legacyAnswerId = legacyAnswerId,
        shouldPreventPunch = shouldPreventPunch,
        preventPunchMessage = preventPunchMessage,
        shouldNotify = shouldNotify,
        isNotApplicable = isNotApplicable,
        answerText = answerText
    )

private fun List<DynamicAnswerDto>.mapToDynamicAnswerList(): List<DynamicAnswer> =
    this.map { it.mapToDynamicAnswer() }

private fun DynamicAnswerDto.mapToDynamicAnswer(): DynamicAnswer =
    DynamicAnswer(
        answerId = answerId,
        metadata = metadata
    )

/*
 * Converts the attestation response models into UI models and builds the request that submits one
 * answered question. mapToAttestationUi maps each question in order. Each question's fields are
 * copied one to one, and its static text answers are mapped the same way.
 * mapToSubmitAttestationRequestDto runs on the question being answered and combines it with the
 * chosen answer, the caller's company and employee ids, and an optional location.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2impl.data.dto.EmployeeDto
import com.brivivio.zalratra.punchv2impl.data.dto.LocationDto
import com.brivivio.zalratra.punchv2impl.data.dto.SubmitAttestationRequestDto
import com.brivivio.zalratra.punchv2impl.data.model.AttestationData
import com.brivivio.zalratra.punchv2impl.data.model.AttestationQuestionResponse
import com.brivivio.zalratra.punchv2impl.data.model.AttestationQuestionsResponse
import com.brivivio.zalratra.punchv2impl.data.model.PunchFlowData
import com.brivivio.zalratra.punchv2impl.data.model.StaticTextAnswer

internal fun AttestationQuestionsResponse.mapToAttestationUi(): AttestationUi {
    return AttestationUi(
        questions = questions.map {
            it.mapToAttestationQuestionUi()
        }
    )
}

private fun AttestationQuestionResponse.mapToAttestationQuestionUi(): AttestationQuestionUi {
    return AttestationQuestionUi(
        id = id,
        legacyId = legacyId,
        promptId = promptId,
        isLocked = isLocked,
        questionPunchType = questionPunchType,
        questionText = questionText,
        isNotApplicableAnswerEnabled = isNotApplicableAnswerEnabled,
        staticTextAnswers = staticTextAnswers.mapToStaticTextAnswerList()
    )
}

/**
 * The answer and question ids come from data, but the legacy answer id comes from this question.
 * It is the first static answer whose answerId equals data.answerId, or null when none matches.
 * For example, an answerId missing from staticTextAnswers sends a null legacyAnswerId. The source
 * is always "mobile".
 */
internal fun AttestationQuestionResponse.mapToSubmitAttestationRequestDto(
    data: AttestationData,
    companyCode: String,
    employeeId: String,
    locationData: PunchFlowData.LocationData?,
    ipAddress: String?,
): SubmitAttestationRequestDto {
    // The unnamed null is matched by position to the parameter after source, so the
    // argument order here must follow the DTO's constructor.
    return SubmitAttestationRequestDto(
        answerId = data.answerId,
        questionId = data.questionId,
        employee = EmployeeDto(
            companyId = companyCode,
            employeeId = employeeId
        ),
        source = "mobile",
        null,
        legacyAnswerId = staticTextAnswers.find { it.answerId == data.answerId }?.legacyAnswerId,
        legacyQuestionId = legacyId,
        promptId = promptId,
        note = data.note,
        location = if (locationData != null) {
            LocationDto(
                latitude = locationData.latitude,
                longitude = locationData.longitude,
                accuracy = locationData.accuracy.toDouble(),
                ipAddress = ipAddress ?: ""
            )
        } else {
            null
        }
    )
}

private fun List<StaticTextAnswer>.mapToStaticTextAnswerList(): List<StaticTextAnswerUi> {
    return this.map { it.mapToStaticTextAnswer() }
}

private fun StaticTextAnswer.mapToStaticTextAnswer(): StaticTextAnswerUi {
    return StaticTextAnswerUi(
        answerId = answerId,
        legacyAnswerId = legacyAnswerId,
        shouldPreventPunch = shouldPreventPunch,
        preventPunchMessage = preventPunchMessage,
        shouldNotify = shouldNotify,
        isNotApplicable = isNotApplicable,
        answerText = answerText
    )
}

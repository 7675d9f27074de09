/*
 * Converts attestation question responses into UI models and builds the request body for
 * submitting one answer. mapToAttestationUi sends each question through a private mapper, which
 * maps every static text answer one-to-one. mapToSubmitAttestationRequestDto joins a question's
 * legacy and prompt ids with the chosen answer, the employee identity and an optional location.
 * None of these mappers filter anything, so list sizes and order are kept.
 */
package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.data.dto.EmployeeDto
import com.brivivio.zalratra.punchimpl.data.dto.LocationDto
import com.brivivio.zalratra.punchimpl.data.dto.SubmitAttestationRequestDto
import com.brivivio.zalratra.punchimpl.data.model.AttestationData
import com.brivivio.zalratra.punchimpl.data.model.AttestationQuestionResponse
import com.brivivio.zalratra.punchimpl.data.model.AttestationQuestionsResponse
import com.brivivio.zalratra.punchimpl.data.model.PunchFlowData
import com.brivivio.zalratra.punchimpl.data.model.StaticTextAnswer

fun AttestationQuestionsResponse.mapToAttestationUi(): AttestationUi =
    AttestationUi(questions = questions.map { it.mapToAttestationQuestionUi() })

private fun AttestationQuestionResponse.mapToAttestationQuestionUi(): AttestationQuestionUi {
    val questionPunchType: PunchType = questionPunchType
    return AttestationQuestionUi(
        id                           = id,
        legacyId                     = legacyId,
        promptId                     = promptId,
        isLocked                     = isLocked,
        questionPunchType            = questionPunchType,
        questionText                 = questionText,
        isNotApplicableAnswerEnabled = isNotApplicableAnswerEnabled,
        staticTextAnswers            = staticTextAnswers.mapToStaticTextAnswerList()
    )
}

/**
 * Builds a submit request for this question from the selected answer. The legacy answer id is
 * found by matching data.answerId against this question's own static answers, so it is null when
 * no answer matches. A location is sent only when locationData is non-null.
 */
fun AttestationQuestionResponse.mapToSubmitAttestationRequestDto(
    data: AttestationData,
    companyCode: String,
    employeeId: String,
    locationData: PunchFlowData.LocationData?,
    ipAddress: String?
): SubmitAttestationRequestDto {
    return SubmitAttestationRequestDto(
        answerId = data.answerId,
        questionId = data.questionId,
        employee = EmployeeDto(companyId = companyCode, employeeId = employeeId),
        source = "mobile",
        sourceId = null,
        legacyQuestionId = legacyId,
        legacyAnswerId = staticTextAnswers.firstOrNull {
            // The first match wins: with answers 7 and 9 and data.answerId 9, the second answer's
            // legacyAnswerId is used.
            it.answerId == data.answerId
        }?.legacyAnswerId,
        promptId = promptId,
        note = data.note,
        location = locationData?.let {
            LocationDto(
                latitude = it.latitude,
                longitude = it.longitude,
                accuracy = it.accuracy.toDouble(),
                ipAddress = ipAddress ?: ""
            )
        }
    )
}

/**
 * Keeps the order and count of the answers.
 */
private fun List<StaticTextAnswer>.mapToStaticTextAnswerList(): List<StaticTextAnswerUi> =
    map { it.mapToStaticTextAnswer() }

private fun StaticTextAnswer.mapToStaticTextAnswer(): StaticTextAnswerUi =
    StaticTextAnswerUi(
        answerId = answerId,
        legacyAnswerId = legacyAnswerId,
        shouldPreventPunch = shouldPreventPunch,
        preventPunchMessage = preventPunchMessage,
        shouldNotify = shouldNotify,
        isNotApplicable = isNotApplicable,
        answerText = answerText
    )

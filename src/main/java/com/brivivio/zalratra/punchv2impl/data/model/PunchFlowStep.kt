/*
 * Steps of a punch flow: a note, or one indexed attestation question.
 */
package com.brivivio.zalratra.punchv2impl.data.model

sealed interface PunchFlowStep {
    data object Note : PunchFlowStep
    data class AttestationQuestion(
        val questionId: String,
        val questionIndex: Int,
    ) : PunchFlowStep
}

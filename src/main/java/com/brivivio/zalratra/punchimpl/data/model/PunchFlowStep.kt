/*
 * Steps a punch flow can show; an attestation question step keeps its id and list position.
 */
package com.brivivio.zalratra.punchimpl.data.model

sealed interface PunchFlowStep {
    data object Note : PunchFlowStep
    data object Photo : PunchFlowStep
    data class AttestationQuestion(val questionId: String, val questionIndex: Int) : PunchFlowStep
}

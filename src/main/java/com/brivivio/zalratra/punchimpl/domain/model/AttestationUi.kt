package com.brivivio.zalratra.punchimpl.domain.model

/**
 * UI model holding the attestation questions.
 */
data class AttestationUi(
    val questions: List<AttestationQuestionUi> = emptyList()
)

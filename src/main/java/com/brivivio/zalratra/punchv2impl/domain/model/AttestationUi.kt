/*
 * Holds the attestation questions to show, with an empty list by default.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

internal data class AttestationUi(val questions: List<AttestationQuestionUi> = listOf())

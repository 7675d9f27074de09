/*
 * Serializable request body that submits an employee's answer to an attestation question; the
 * legacy ids, prompt, note, source id and location are nullable.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubmitAttestationRequestDto(
    val answerId: String,
    val questionId: String,
    val employee: EmployeeDto,
    val source: String,
    val sourceId: String?,
    val legacyQuestionId: Int?,
    val legacyAnswerId: Int?,
    val promptId: String?,
    val note: String?,
    val location: LocationDto?
)

package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

/**
 * Request for submitting an attestation.
 */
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
    val location: LocationDto?,
)

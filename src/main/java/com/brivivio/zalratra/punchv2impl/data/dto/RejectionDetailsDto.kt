/*
 * Decoded rejection details: optional description and correction id, policy violations and a
 * rejection status.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class RejectionDetailsDto(
    val description: String?,
    val correctionId: String?,
    val policyViolations: List<PolicyViolationDto>,
    val rejectionStatus: RejectionStatusDto,
)

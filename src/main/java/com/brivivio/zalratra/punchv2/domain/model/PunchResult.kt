/*
 * Four punch outcomes form a sealed, serializable hierarchy. Each SerialName is the type
 * discriminator written when a PunchResult is encoded polymorphically, so renaming a Kotlin class
 * leaves encoded data readable.
 */
package com.brivivio.zalratra.punchv2.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface PunchResult {
    @Serializable
    @SerialName("Success")
    data class Success(
        val type: PunchType,
        val localizedTime: String,
        val policyViolationMessages: List<String>,
    ) : PunchResult

    @Serializable
    @SerialName("Rejected")
    data class Rejected(
        val id: String,
        val type: PunchType,
        val localizedDate: String,
        val localizedTime: String,
        val costCenterIds: List<String>,
        val policyViolations: List<PolicyViolation>,
    ) : PunchResult

    /**
     * Data objects have no fields, so they encode as the discriminator alone.
     */
    @Serializable
    @SerialName("Processing")
    data object Processing : PunchResult

    @Serializable
    @SerialName("Scheduled")
    data object Scheduled : PunchResult
}

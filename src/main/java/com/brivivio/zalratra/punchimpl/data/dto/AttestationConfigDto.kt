/*
 * Carries attestation settings for kotlinx.serialization; promptId may be null, while
 * mealWaiverAttestationsAllowed must be a boolean.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class AttestationConfigDto(
    val promptId: String?,
    val mealWaiverAttestationsAllowed: Boolean,
)

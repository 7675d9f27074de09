/*
 * Decoded attestation settings; neither field has a default, so decoding by default requires both
 * keys.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class AttestationConfigDto(
    val promptId: String?,
    val mealWaiverAttestationsAllowed: Boolean
)

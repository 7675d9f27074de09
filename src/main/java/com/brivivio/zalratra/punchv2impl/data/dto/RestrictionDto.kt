/*
 * Serializable restriction with a required reason; the end time and message may be null.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class RestrictionDto(
    val restrictedUntil: String?,
    val restrictReason: RestrictionReasonDto,
    val message: String?,
)

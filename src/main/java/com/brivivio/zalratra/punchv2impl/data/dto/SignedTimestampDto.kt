/*
 * Carries a time string and its signature, both nullable, as serialized.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SignedTimestampDto(
    val time: String?,
    val signature: String?,
)

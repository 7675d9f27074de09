/*
 * Serializable policy warning with an optional description, an acknowledged flag and its list of
 * violations.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PolicyWarningDto(
    val description: String?,
    val acknowledged: Boolean,
    val warnings: List<PolicyViolationDto>,
)

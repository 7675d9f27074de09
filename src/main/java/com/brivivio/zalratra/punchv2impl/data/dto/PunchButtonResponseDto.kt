/*
 * Holds a deserialized punch button response; each field is null when absent.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PunchButtonResponseDto(
    val code: String? = null,
    val display: String? = null,
    val enableLLControl: Boolean? = null,
)

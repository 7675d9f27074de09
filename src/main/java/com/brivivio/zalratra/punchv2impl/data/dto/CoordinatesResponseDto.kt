/*
 * Serializable wrapper for an optional geography, which defaults to null when absent.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CoordinatesResponseDto(
    val geography: GeographyResponseDto? = null,
)

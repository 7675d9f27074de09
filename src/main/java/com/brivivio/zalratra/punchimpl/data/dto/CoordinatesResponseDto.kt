/*
 * Holds an optional geography object decoded from a JSON response.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import com.brivivio.zalratra.punch.data.dto.GeographyResponseDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A payload without the geography key still decodes, with the field set to null.
 */
@Serializable
data class CoordinatesResponseDto(
    @SerialName("geography")
    val geography: GeographyResponseDto? = null,
)

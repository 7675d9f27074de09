/*
 * Holds a serializable geography model and builds it from the DTO, copying both fields.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punch.data.dto.GeographyResponseDto
import kotlinx.serialization.Serializable

@Serializable
data class GeographyResponse(
    val coordinateSystemId: Int? = null, val wellKnownText: String? = null
)

/**
 * Positional arguments must follow constructor order.
 */
fun GeographyResponseDto.mapToGeographyResponse() = GeographyResponse(
    coordinateSystemId, wellKnownText
)

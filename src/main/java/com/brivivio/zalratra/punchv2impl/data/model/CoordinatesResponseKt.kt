/*
 * Converts a coordinates DTO into its response model, leaving geography null when the DTO has
 * none.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2impl.data.dto.CoordinatesResponseDto

fun CoordinatesResponseDto.mapToCoordinatesResponse(): CoordinatesResponse =
    CoordinatesResponse(geography = geography?.mapToGeographyResponse())

/*
 * Builds a GeographyResponse from its DTO by copying both fields unchanged, nulls included.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.data.dto.GeographyResponseDto

fun GeographyResponseDto.mapToGeographyResponse(): GeographyResponse =
    GeographyResponse(
        coordinateSystemId = coordinateSystemId,
        wellKnownText = wellKnownText
    )

/*
 * Maps a GeographyResponseDto to a GeographyResponse, passing the coordinate system id and
 * well-known text through unchanged.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2impl.data.dto.GeographyResponseDto

internal fun GeographyResponseDto.mapToGeographyResponse() = GeographyResponse(
    coordinateSystemId = coordinateSystemId,
    wellKnownText = wellKnownText,
)

/*
 * Converts a coordinates DTO into the model; geography is mapped only when present and otherwise
 * stays null.
 */
@file:JvmName("CoordinatesResponseKt")

package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punchimpl.data.dto.CoordinatesResponseDto

fun CoordinatesResponseDto.mapToCoordinatesResponse(): CoordinatesResponse {
    return CoordinatesResponse(
        geography = geography?.mapToGeographyResponse()
    )
}

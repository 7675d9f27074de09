/*
 * Builds a CoordinatesResponse from its DTO, converting geography with mapToGeographyResponse, or
 * leaving it null when absent.
 */
@file:JvmName("CoordinatesResponseKt")

package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.data.dto.CoordinatesResponseDto

fun CoordinatesResponseDto.mapToCoordinatesResponse(): CoordinatesResponse {
    return CoordinatesResponse(
        geography?.mapToGeographyResponse(),
    )
}

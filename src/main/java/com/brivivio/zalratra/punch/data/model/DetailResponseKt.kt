/*
 * Copies a DetailResponseDto field by field into a DetailResponse, keeping nulls as they are.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.data.dto.DetailResponseDto

fun DetailResponseDto.mapToResponse(): DetailResponse = DetailResponse(
    id = id,
    code = code,
    description = description
)

/*
 * Converts an adjustments DTO to its model by copying the scalars in order and mapping the nested
 * type only when it is non-null.
 */
@file:JvmName("AdjustmentsResponseKt")

package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.data.dto.AdjustmentsResponseDto

fun AdjustmentsResponseDto.mapToResponse(): AdjustmentsResponse {
    return AdjustmentsResponse(
        amount,
        adjustmentDate,
        id,
        adjustmentType?.mapToResponse())
}

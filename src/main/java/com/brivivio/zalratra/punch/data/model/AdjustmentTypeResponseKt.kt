/*
 * Copies an adjustment-type DTO into the Moshi model field by field, in the order id, name,
 * rateType.
 */
@file:JvmName("AdjustmentTypeResponseKt")

package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.data.dto.AdjustmentTypeResponseDto

fun AdjustmentTypeResponseDto.mapToResponse(): AdjustmentTypeResponse {
    return AdjustmentTypeResponse(
        id,
        name,
        rateType)
}

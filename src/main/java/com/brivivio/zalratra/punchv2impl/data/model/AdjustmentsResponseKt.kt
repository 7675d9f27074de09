/*
 * Converts an AdjustmentsResponseDto into an AdjustmentsResponse by copying the scalar fields as
 * they are.
 */
@file:JvmName("AdjustmentsResponseKt")

package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2impl.data.dto.AdjustmentsResponseDto

fun AdjustmentsResponseDto.mapToResponse(): AdjustmentsResponse {
    // A null adjustmentType stays null. Otherwise the nested value is converted through its own
    // mapToResponse, which is chosen by its receiver type.
    return AdjustmentsResponse(
        amount = this.amount,
        adjustmentDate = this.adjustmentDate,
        id = this.id,
        adjustmentType = this.adjustmentType?.mapToResponse(),
    )
}

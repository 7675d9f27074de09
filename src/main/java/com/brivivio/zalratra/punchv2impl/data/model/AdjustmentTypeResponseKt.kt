/*
 * Copies an AdjustmentTypeResponseDto field by field into an AdjustmentTypeResponse, and null
 * values pass through unchanged. Java callers see this extension as a static method on
 * AdjustmentTypeResponseKt.
 */
@file:JvmName("AdjustmentTypeResponseKt")

package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2impl.data.dto.AdjustmentTypeResponseDto

fun AdjustmentTypeResponseDto.mapToResponse(): AdjustmentTypeResponse {
    return AdjustmentTypeResponse(
        id = this.id,
        name = this.name,
        rateType = this.rateType,
    )
}

/*
 * Copies an adjustment-type DTO field by field into a model whose fields are all nullable, so
 * missing values stay null.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punchimpl.data.dto.AdjustmentTypeResponseDto

data class AdjustmentTypeResponse(
    val id: Int? = null,
    val name: String? = null,
    val rateType: String? = null,
)

fun AdjustmentTypeResponseDto.mapToResponse(): AdjustmentTypeResponse {
    return AdjustmentTypeResponse(
        id = id,
        name = name,
        rateType = rateType
    )
}

/*
 * Converts an adjustments DTO into its model by copying the plain fields and passing the nested
 * adjustment type to its own mapper. A missing nested type stays null.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punchimpl.data.dto.AdjustmentsResponseDto

data class AdjustmentsResponse(
    val amount: Int? = null,
    val adjustmentDate: String? = null,
    val id: Int? = null,
    val adjustmentType: AdjustmentTypeResponse? = null,
)

fun AdjustmentsResponseDto.mapToResponse(): AdjustmentsResponse {
    return AdjustmentsResponse(
        amount = amount,
        adjustmentDate = adjustmentDate,
        id = id,
        adjustmentType = adjustmentType?.mapToResponse(),
    )
}

/*
 * Nullable adjustment record whose adjustmentType nests the AdjustmentTypeResponse model, and
 * every field defaults to null.
 */
package com.brivivio.zalratra.punchv2impl.data.model

data class AdjustmentsResponse(
    val amount: Int? = null,
    val adjustmentDate: String? = null,
    val id: Int? = null,
    val adjustmentType: AdjustmentTypeResponse? = null,
)

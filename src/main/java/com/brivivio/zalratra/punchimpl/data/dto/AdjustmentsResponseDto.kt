/*
 * Holds one adjustment record for kotlinx.serialization; every field defaults to null, so JSON
 * missing any key still decodes.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdjustmentsResponseDto(
    val amount: Int? = null,
    val adjustmentDate: String? = null,
    val id: Int? = null,
    val adjustmentType: AdjustmentTypeResponseDto? = null,
)

/*
 * Holds one decoded adjustment record, with every field optional and null when its key is absent.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdjustmentsResponseDto(
    val amount: Int? = null,
    val adjustmentDate: String?=null,
    val id: Int? = null,
    val adjustmentType: AdjustmentTypeResponseDto? = null
)

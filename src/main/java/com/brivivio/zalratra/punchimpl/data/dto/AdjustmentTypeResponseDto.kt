/*
 * Adjustment type record; each field is nullable and defaults to null when missing.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdjustmentTypeResponseDto(
    val id: Int? = null,
    val name: String? = null,
    val rateType: String? = null,
)

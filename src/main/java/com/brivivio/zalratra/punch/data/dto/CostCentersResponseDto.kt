/*
 * Serializable cost center; each field, including the nested detail, becomes null when its key is
 * absent.
 */
package com.brivivio.zalratra.punch.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CostCentersResponseDto(
    val id: Int? = null,
    val name: String? = null,
    val detail: DetailResponseDto? = null
)

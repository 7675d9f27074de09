package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing JSON key decodes as null rather than failing.
 */
@Serializable
internal data class CostCentersResponseDto(
    val id: Int? = null,
    val name: String? = null,
    val detail: DetailResponseDto? = null
)

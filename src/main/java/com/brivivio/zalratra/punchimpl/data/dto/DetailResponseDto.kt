package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

/**
 * Defaults let an absent JSON key become null instead of a decoding error.
 */
@Serializable
internal data class DetailResponseDto(
    val id: Int? = null,
    val code: String? = null,
    val description: String? = null,
)

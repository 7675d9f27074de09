/*
 * Defines the cost center detail model plus an internal mapper that copies a detail DTO into it.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2impl.data.dto.DetailResponseDto

data class DetailResponse(
    val id: Int? = null,
    val code: String? = null,
    val description: String? = null,
)

/**
 * The arguments are positional, so they must stay in the constructor's id, code, description
 * order.
 */
internal fun DetailResponseDto.mapToResponse() = DetailResponse(
    id, code, description
)

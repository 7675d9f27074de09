/*
 * Detail model with a DTO mapping that copies id, code and description unchanged, nulls included.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punch.data.dto.DetailResponseDto

data class DetailResponse(
    val id: Int? = null,
    val code: String? = null,
    val description: String? = null
)

fun DetailResponseDto.mapToResponse() =
    DetailResponse(
        id = id,
        code = code,
        description = description,
    )

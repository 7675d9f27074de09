package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punch.data.dto.DetailResponseDto

/**
 * Copies id, code and description across unchanged, with no defaults or validation.
 */
fun DetailResponseDto.mapToResponse() =
    DetailResponse(
        id = id,
        code = code,
        description = description,
    )

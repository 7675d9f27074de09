package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2impl.data.dto.DetailResponseDto

/**
 * Arguments are positional, so their order must match the DetailResponse constructor parameters.
 */
internal fun DetailResponseDto.mapToResponse() = DetailResponse(
    id, code, description
)

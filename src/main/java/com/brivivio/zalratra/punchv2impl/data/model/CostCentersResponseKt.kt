/*
 * Maps a cost center DTO to its response by copying id and name and mapping detail only when it is
 * present.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2impl.data.dto.CostCentersResponseDto

fun CostCentersResponseDto.mapToResponse(): CostCentersResponse =
    CostCentersResponse(
        id = id,
        name = name,
        detail = detail?.mapToResponse()
    )

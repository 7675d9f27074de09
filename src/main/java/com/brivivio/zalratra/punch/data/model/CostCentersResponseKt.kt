/*
 * Maps a cost-center DTO to its model, copying id and name and converting detail only when
 * non-null.
 */
@file:JvmName("CostCentersResponseKt")

package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.data.dto.CostCentersResponseDto

fun CostCentersResponseDto.mapToResponse(): CostCentersResponse {
    return CostCentersResponse(
        id,
        name,
        detail?.mapToResponse()
    )
}

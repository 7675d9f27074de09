/*
 * Copies id and name from the DTO; detail uses the DetailResponseDto mapToResponse overload and
 * stays null when absent.
 */
@file:JvmName("CostCentersResponseKt")

package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punch.data.dto.CostCentersResponseDto

fun CostCentersResponseDto.mapToResponse(): CostCentersResponse {
    return CostCentersResponse(
        id = id,
        name = name,
        detail = detail?.mapToResponse()
    )
}

package com.brivivio.zalratra.punch.domain.model

import com.brivivio.zalratra.punch.data.model.CostCentersResponse

/**
 * Null if any field is missing. CostCenter.id comes from detail.id; the response's own id becomes
 * costCenterId.
 */
fun CostCentersResponse.mapToDomain(): CostCenter? {
    if (
        id == null || name == null ||
        detail?.id == null || detail.code == null || detail.description == null
    ) {
        return null
    }
    return CostCenter(
        id = detail.id,
        costCenterId = id,
        costCenterName = name,
        costCenterCode = detail.code,
        costCenterDescription = detail.description
    )
}

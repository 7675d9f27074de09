/*
 * Maps a cost center response to the domain model and returns null if any needed field is missing.
 * The index comes from detail.id, while id comes from the top-level id.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2impl.data.model.CostCentersResponse

internal fun CostCentersResponse.mapToDomain(): CostCenter? {
    if (id == null
        || name == null
        || detail == null
        || detail.id == null
        || detail.code == null
        || detail.description == null
    ) {
        return null
    }

    return CostCenter(
        index = detail.id,
        id = id,
        name = name,
        code = detail.code,
        description = detail.description
    )
}

package com.brivivio.zalratra.profileimpl.data.remote.dto

import com.brivivio.zalratra.profileimpl.data.model.CostCentersData

/**
 * Copies description and code unchanged into the data-layer model, with no conversion.
 */
fun CostCentersDto.mapToData() = CostCentersData(
    description = this.description,
    code = this.code,
)

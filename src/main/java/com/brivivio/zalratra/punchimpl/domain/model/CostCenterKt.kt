package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.punchimpl.data.model.CostCentersResponse

/**
 * Maps a [CostCentersResponse] to a [CostCenter] domain model.
 * Returns null if any required field is absent.
 */
fun CostCentersResponse.mapToDomain(): CostCenter? {
    // If any field is null, the whole entry is dropped rather than built partly.
    val itemId = id                       ?: return null
    val name  = name                      ?: return null
    val detail = detail                   ?: return null
    val detailId = detail.id              ?: return null
    val code   = detail.code              ?: return null
    val desc   = detail.description       ?: return null
    // index is taken from detail.id, while id is taken from the outer item id.
    return CostCenter(
        index       = detailId,
        name        = name,
        id          = itemId,
        code        = code,
        description = desc
    )
}

package com.brivivio.zalratra.punch.domain.model

import com.brivivio.zalratra.punch.data.model.CostCentersResponse

data class CostCenter(
    val index: Int,
    val name: String,
    val id: Int,
    val code: String,
    val description: String
) {
    /**
     * A blank code shows the description alone. Code "100" with "Sales" gives "100 - Sales".
     */
    val fullName: String
        get() = if (code.isBlank()) description else "$code - $description"
}

/**
 * Null if any field is missing. CostCenter.id comes from detail.id; the response's own id becomes
 * its index.
 */
fun CostCentersResponse.mapToDomain(): CostCenter? {
    if (
        id == null || name == null ||
        detail?.id == null || detail.code == null || detail.description == null
    ) {
        return null
    }
    return CostCenter(
        index = id,
        name = name,
        id = detail.id,
        code = detail.code,
        description = detail.description
    )
}

/*
 * Converts cost center wire records into domain objects by copying each field one to one.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.schedulingimpl.domain.model.CostCenter

/**
 * Keeps the list's order and size, so an empty list gives an empty list.
 */
internal fun List<CostCenterDto>.toDomain(): List<CostCenter> = this.map { it.toDomain() }

internal fun CostCenterDto.toDomain() =
    CostCenter(
        id = id,
        name = name,
        code = code,
        level = level,
        isVisibleInList = isVisibleInList,
    )

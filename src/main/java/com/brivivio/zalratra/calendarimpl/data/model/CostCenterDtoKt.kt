/*
 * Converts a nullable DTO list, giving an empty list for null.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.calendar.domain.model.CostCenter

fun List<CostCenterDto>?.toDomain(): List<CostCenter> =
    this?.map { CostCenter(id = it.id, level = it.level, description = it.description) }
        ?: emptyList()

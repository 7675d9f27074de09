/*
 * Maps a cost-center DTO to the domain CostCenter, renaming levelName to name, valueId to code and
 * value to description, while level is kept as is.
 */
@file:JvmName("TimeCardCostCenterDtoKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.CostCenter

internal fun TimeCardCostCenterDto.toDomain(): CostCenter = CostCenter(
    name = levelName,
    code = valueId,
    description = value,
    level = level,
)

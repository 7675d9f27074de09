/*
 * Maps a parsed level DTO to the domain level model, copying both fields across unchanged.
 */
@file:JvmName("CostCenterLevelDtoKt")

package com.brivivio.zalratra.costcentersimpl.data.model

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterLevel

internal fun CostCenterLevelDto.toDomain(): CostCenterLevel =
    CostCenterLevel(level = level, description = description)

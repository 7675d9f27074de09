/*
 * Maps the policy DTO to its domain model, passing both level lists through with no filtering or
 * reordering.
 */
@file:JvmName("CostCenterPolicyDtoKt")

package com.brivivio.zalratra.costcentersimpl.data.model

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterPolicy

internal fun CostCenterPolicyDto.toDomain(): CostCenterPolicy =
    CostCenterPolicy(
        displayCostCenterLevels = displayCostCenterLevels,
        transferableCostCenterLevels = transferableCostCenterLevels,
    )

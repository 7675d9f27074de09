/*
 * Converts assignment DTOs into domain models: one DTO maps field by field, and a nested list maps
 * each inner list to one suggestion by reusing that single-DTO conversion.
 */
@file:JvmName("CostCenterAssignmentDtoKt")

package com.brivivio.zalratra.costcentersimpl.data.model

import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestion
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSuggestions

internal fun CostCenterAssignmentDto.toDomain(): CostCenterAssignment =
    CostCenterAssignment(
        id = id,
        level = level,
        code = code,
        name = name,
        isDefault = isDefault,
        costCenterId = costCenterId,
    )

/**
 * Order is kept at both levels, so [[a, b], [c]] gives two suggestions holding two and one cost
 * centers, and an empty outer list gives no suggestions.
 */
internal fun List<List<CostCenterAssignmentDto>>.toDomain(): CostCenterSuggestions =
    CostCenterSuggestions(
        suggestions = this.map { suggestion ->
            CostCenterSuggestion(
                costCenters = suggestion.map { it.toDomain() },
            )
        },
    )

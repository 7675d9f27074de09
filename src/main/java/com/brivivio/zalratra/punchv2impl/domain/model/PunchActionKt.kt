/*
 * Classifies punch actions and maps the transfer object to the domain model.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.dto.PunchActionDto
import com.brivivio.zalratra.punchv2impl.data.dto.toDomain

/**
 * A punch is manual when it is neither default nor recommended.
 */
fun PunchAction.isManualPunch(): Boolean {
    return !isDefault && !isRecommended
}

/**
 * Only these six clock, break and lunch types count as simple.
 */
fun PunchAction.isSimplePunch(): Boolean {
    return this.type in listOf(
        PunchType.ClockIn,
        PunchType.ClockOut,
        PunchType.StartBreak,
        PunchType.StartLunch,
        PunchType.EndBreak,
        PunchType.EndLunch
    )
}

/**
 * requireNote maps to isNoteRequired, and missing cost-center ids become an empty list.
 */
fun PunchActionDto.toDomain() = PunchAction(
    type = punchType.toDomain(),
    allowCostCenterSelection = allowCostCenterSelection,
    isDefault = isDefault,
    isRecommended = isRecommended,
    isNoteRequired = requireNote,
    defaultCostCenterIds = costCenterIds.orEmpty()
)

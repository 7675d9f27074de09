package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

/**
 * @property [programType] Badge program type as defined in [ProgramTypeDto].
 */
@Serializable
data class BadgeDto (
    val programType: ProgramTypeDto,
)

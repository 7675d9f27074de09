package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

/**
 * Decoded through RestrictionReasonDtoSerializer instead of the default enum-name matching.
 */
@Serializable(with = RestrictionReasonDtoSerializer::class)
enum class RestrictionReasonDto {
    OutsideRestrictToSchedule,
    UnscheduledRestrictToSchedule,
    LunchMinimum,
    RejectDuplicate,
    RejectOpposing,
    Unknown,
}

package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.Serializable

/**
 * Wire format comes from DayOfWeekSerializer, not the default enum serialization.
 */
@Serializable(with = DayOfWeekSerializer::class)
internal enum class DayOfWeekDto {
    Sunday,
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday,
}

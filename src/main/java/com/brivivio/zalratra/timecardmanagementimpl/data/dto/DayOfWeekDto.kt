/*
 * Lists the seven weekdays as they appear in serialized data, using DayOfWeekSerializer instead of
 * the default enum serializer, with each SerialName matching its constant's name.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = DayOfWeekSerializer::class)
internal enum class DayOfWeekDto {
    @SerialName("Sunday")
    Sunday,

    @SerialName("Monday")
    Monday,

    @SerialName("Tuesday")
    Tuesday,

    @SerialName("Wednesday")
    Wednesday,

    @SerialName("Thursday")
    Thursday,

    @SerialName("Friday")
    Friday,

    @SerialName("Saturday")
    Saturday,
}

/*
 * Day-of-week enum whose seven constants each carry a SerialName equal to their own name, encoded
 * and decoded only through DayOfWeekDtoSerializer instead of default enum handling.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = DayOfWeekDtoSerializer::class)
enum class DayOfWeekDto {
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
    Saturday
}

/*
 * Lists the four time units exchanged as text; DurationUnitDtoSerializer writes and reads each one
 * by its @SerialName.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = DurationUnitDtoSerializer::class)
enum class DurationUnitDto {
    @SerialName("Seconds")
    Seconds,

    @SerialName("Minutes")
    Minutes,

    @SerialName("Hours")
    Hours,

    @SerialName("Days")
    Days
}

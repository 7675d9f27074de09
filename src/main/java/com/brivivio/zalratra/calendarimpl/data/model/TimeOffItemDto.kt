/*
 * Holds one time-off request as received, with its dates and times kept as separate raw strings
 * that are parsed later. The nested status enum is serialized through a custom serializer instead
 * of its SerialName values.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TimeOffItemDto(
    val requestId: String,
    val requestType: String,
    val startDate: String,
    val endDate: String,
    val startTime: String,
    val endTime: String,
    val status: StatusDto,
) {

    @Serializable(with = TimeOffStatusDtoSerializer::class)
    enum class StatusDto {
        @SerialName("Pending")
        Pending,

        @SerialName("Approved")
        Approved,

        @SerialName("Denied")
        Denied,

        @SerialName("Cancelled")
        Cancelled,

        @SerialName("Taken")
        Taken,

        @SerialName("Partial")
        Partial,

        /**
         * Fallback constant, marked for the custom status serializer; it has no SerialName of its
         * own.
         */
        @UnknownCase
        Unknown,
    }
}

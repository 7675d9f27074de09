/*
 * Holds one break: its start and end instants, an optional duration and a pay type. The pay type
 * is read and written through PayTypeDtoSerializer.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BreakDto (
    @Serializable(with = InstantSerializer::class)
    val relativeStartDateTime: Instant,
    @Serializable(with = InstantSerializer::class)
    val relativeEndDateTime: Instant,
    val duration: Int?,
    val payType: PayTypeDto,
) {
    @Serializable(with = PayTypeDtoSerializer::class)
    enum class PayTypeDto {
        @SerialName("Meal")
        Meal,

        @SerialName("Break")
        Break,

        @UnknownCase
        Unknown
    }
}

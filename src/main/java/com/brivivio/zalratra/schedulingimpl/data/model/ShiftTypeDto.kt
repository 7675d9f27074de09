/*
 * Serialized shift type names, decoded with ShiftTypeDtoSerializer; Unknown has no serial name and
 * carries the UnknownCase marker instead.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = ShiftTypeDtoSerializer::class)
enum class ShiftTypeDto {
    @SerialName("Shift")
    Shift,

    @SerialName("TimeOff")
    TimeOff,

    @SerialName("OpenShift")
    OpenShift,

    @UnknownCase
    Unknown;
}

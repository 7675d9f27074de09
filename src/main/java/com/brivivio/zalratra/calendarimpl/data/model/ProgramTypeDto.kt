/*
 * Program kinds encoded by ProgramTypeDtoSerializer: Anniversary and Birthday carry serial names,
 * while Unknown has none and carries @UnknownCase instead.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(ProgramTypeDtoSerializer::class)
enum class ProgramTypeDto {
    @SerialName("Anniversary")
    Anniversary,

    @SerialName("Birthday")
    Birthday,

    @UnknownCase
    Unknown
}

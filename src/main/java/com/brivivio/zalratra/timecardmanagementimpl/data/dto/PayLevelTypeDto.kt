/*
 * Wire-format enum of pay level types, encoded and decoded by PayLevelTypeDtoSerializer; each
 * serial name equals its constant's name.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PayLevelTypeDtoSerializer::class)
enum class PayLevelTypeDto {
    @SerialName("Calculated")
    Calculated,

    @SerialName("Overtime1")
    Overtime1,

    @SerialName("Overtime2")
    Overtime2,

    @SerialName("Unpaid")
    Unpaid,

    @UnknownCase
    Unknown
}

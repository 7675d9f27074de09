package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoded through SingleEmployeeRecordPersonStatusSerializer by serial name; a status none of them
 * names decodes as Unknown.
 */
@Serializable(with = SingleEmployeeRecordPersonStatusSerializer::class)
enum class SingleEmployeeRecordPersonStatus {
    @SerialName("Active")
    Active,
    @SerialName("Leave")
    Leave,
    @SerialName("Terminated")
    Terminated,
    @UnknownCase
    Unknown,
}

/*
 * Correction kinds that are read and written through CorrectionTypeSerializer, which matches
 * strings against the @SerialName values below.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = CorrectionTypeSerializer::class)
internal enum class CorrectionTypeDto {
    @SerialName("AddTime")
    AddTime,

    @SerialName("RemoveTime")
    RemoveTime,

    @SerialName("EditTime")
    EditTime,

    @SerialName("FillTime")
    FillTime,

    @UnknownCase
    Unknown
}

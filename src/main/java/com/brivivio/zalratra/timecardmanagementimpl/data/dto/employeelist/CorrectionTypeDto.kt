package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import kotlinx.serialization.Serializable

@Serializable(with = CorrectionTypeSerializer::class)
internal enum class CorrectionTypeDto {
    AddTime,
    RemoveTime,
    EditTime,
    FillTime,
    Unknown
}

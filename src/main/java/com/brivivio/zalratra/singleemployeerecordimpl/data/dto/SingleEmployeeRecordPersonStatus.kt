package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import kotlinx.serialization.Serializable

/**
 * Decoded through SingleEmployeeRecordPersonStatusSerializer, not the default enum-name matching.
 */
@Serializable(with = SingleEmployeeRecordPersonStatusSerializer::class)
enum class SingleEmployeeRecordPersonStatus {
    Active,
    Leave,
    Terminated,
    Unknown,
}

package com.brivivio.zalratra.schedulingimpl.data.model

import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through ShiftTypeDtoSerializer instead of the default enum serializer.
 */
@Serializable(with = ShiftTypeDtoSerializer::class)
enum class ShiftTypeDto {
    Shift,
    TimeOff,
    OpenShift,
    Unknown;
}

/*
 * Lists the duration units, encoded as strings by DurationUnitSerializer rather than by the
 * default enum encoding.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each serial name equals its constant name.
 */
@Serializable(with = DurationUnitSerializer::class)
enum class DurationUnitDto {
    @SerialName("Seconds")
    Seconds,

    @SerialName("Minutes")
    Minutes,

    @SerialName("Hours")
    Hours,

    @SerialName("Days")
    Days,
}

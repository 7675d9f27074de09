/*
 * Serializable data holder pairing a numeric duration amount with its unit.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DurationDto(
    val value: Double,
    val unit: DurationUnitDto,
)

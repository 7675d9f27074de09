/*
 * Serializable pairing of a Double amount, so fractions are allowed, with its unit.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class DurationDto(
    val value: Double,
    val unit: DurationUnitDto,
)

/*
 * Converts a decoded pay period group to its domain form.
 */
@file:JvmName("GroupedPayPeriodDtoKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.GroupedPayPeriod

internal fun GroupedPayPeriodDto.toDomain(): GroupedPayPeriod {
    // Periods keep their order, and an empty list stays empty.
    return GroupedPayPeriod(
        title = title,
        periods = periods.map { it.toDomain() },
    )
}

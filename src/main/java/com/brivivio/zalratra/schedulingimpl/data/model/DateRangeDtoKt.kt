/*
 * Turns a DateRangeDto into a closed range of local date-times by converting both instants in the
 * same zone, UTC unless another is passed.
 */
@file:JvmName("DateRangeDtoKt")

package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.base.extensions.toLocalDateTime
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlin.ranges.ClosedRange

fun DateRangeDto.toDateTimeRange(
    timeZone: TimeZone = TimeZone.UTC,
): ClosedRange<LocalDateTime> = from.toLocalDateTime(timeZone)..to.toLocalDateTime(timeZone)

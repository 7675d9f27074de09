package com.brivivio.zalratra.base.extensions

import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlinx.datetime.LocalTime

/**
 * The time from [other] to this time on the same day; negative when [other] is later.
 */
operator fun LocalTime.minus(other: LocalTime): Duration =
    (toNanosecondOfDay() - other.toNanosecondOfDay()).nanoseconds

/*
 * Holds a start and end clock time; from is never checked against to.
 */
package com.brivivio.zalratra.schedulingimpl.domain.model

import kotlinx.datetime.LocalTime

data class TimeRange(
    val from: LocalTime,
    val to: LocalTime
)

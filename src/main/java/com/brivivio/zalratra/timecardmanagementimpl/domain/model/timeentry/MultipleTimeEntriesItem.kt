/*
 * Describes one time segment of a SegmentType that starts at from; the end time and the duration
 * are both optional and default to null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.SegmentType
import kotlin.time.Duration
import kotlinx.datetime.LocalDateTime

data class MultipleTimeEntriesItem(
    val from: LocalDateTime,
    val to: LocalDateTime? = null,
    val duration: Duration? = null,
    val type: SegmentType
)

/*
 * Holds one set of sample inputs for a preview in this shift package: a start date, a time range,
 * a duration, a day-of-week flag and four optional display values.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.shift

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import kotlin.ranges.ClosedRange
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * The duration is stored apart from the time range and is never derived from it, so each entry
 * sets both; a null subtitle, status tag or badge number marks that value as absent.
 */
@IgnoreByKover
data class PreviewConfiguration(
    val startDate: LocalDate,
    val time: ClosedRange<LocalTime>,
    val duration: EventDuration,
    val showDayOfWeek: Boolean,
    val subtitle: String?,
    val subtitle2: String?,
    val statusTagType: StatusTagType?,
    val badgeNumber: Int?,
)

/*
 * Holds fixed sample values for the dashboard's loaded state: a weekly hours summary, an upcoming
 * shift and a row of initials avatars. The values are built eagerly when the object is first
 * accessed. They use the model types nested in DashboardStateHandler.UiState.Loaded and the shared
 * formatShiftSubtitleInList helper, so the samples pass through that same subtitle formatting.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.demo

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarUtils
import com.brivivio.zalratra.schedulingimpl.domain.model.CostCenter
import com.brivivio.zalratra.schedulingimpl.domain.model.JobPosition
import com.brivivio.zalratra.schedulingimpl.presentation.dashboard.DashboardStateHandler
import com.brivivio.zalratra.schedulingimpl.presentation.utils.formatShiftSubtitleInList
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * The annotation excludes this object from Kover coverage, and being private keeps the samples
 * reachable only from this file.
 */
@IgnoreByKover
private object PreviewData {
    /**
     * Logs 4.567 of 25.0 expected hours, both in hours: a fractional amount set against a whole
     * one.
     */
    val mySchedule = DashboardStateHandler.UiState.Loaded.MyScheduleUiState(
        weekHours = EventDuration(
            amount = 4.567,
            unit = EventDurationUnit.Hours,
        ),
        weekExpectedHours = EventDuration(
            amount = 25.0,
            unit = EventDurationUnit.Hours,
        ),
    )
    /**
     * The range 8:30 to 16:30 spans exactly 8 hours, matching the duration. shiftIdForScreenOpen
     * is a fixed mock id.
     */
    val nextShift =
        DashboardStateHandler.UiState.Loaded.NextShiftUiState.Shown(
            shiftIdForScreenOpen = "idMock",
            duration = EventDuration(
                amount = 8.0,
                unit = EventDurationUnit.Hours,
            ),
            date = LocalDate(
                year = 2025, monthNumber = 3, dayOfMonth = 25,
            ),
            timeRange = LocalTime(hour = 8, minute = 30)..LocalTime(hour = 16, minute = 30),
            titleAndLocation = formatShiftSubtitleInList(
                listOf(
                    CostCenter(
                        id = "id1",
                        name = "Ops",
                        sortOrder = 1,
                        code = "code1",
                        isVisible = true,
                    ),
                    CostCenter(
                        id = "id2",
                        name = "North",
                        sortOrder = 2,
                        code = "code2",
                        isVisible = true,
                    ),
                    CostCenter(
                        id = "id3",
                        name = "Front house",
                        sortOrder = 3,
                        code = "code3",
                        isVisible = true,
                    )
                ),
                jobPosition = JobPosition(
                    id = 11,
                    name = "Cashier",
                    code = "code1",
                )
            ),
        )
    val users: List<PctyAvatarStyle.Initials> = listOf("AB", "CD", "EF", "GH", "XY").map {
        // Each content description comes from contentDescriptionFromName applied to a full name
        // matched to the initials. The else branch falls back to the initials themselves, though
        // every listed value has its own case.
        PctyAvatarStyle.Initials(
            initials = it,
            contentDescription = PctyAvatarUtils.contentDescriptionFromName(
                when (it) {
                    "AB" -> "Abby Boo"
                    "CD" -> "Corry Doo"
                    "EF" -> "Ei Fell"
                    "GH" -> "Goo Hey"
                    "XY" -> "Xena Yana"
                    else -> it
                }
            ),
        )
    }
}

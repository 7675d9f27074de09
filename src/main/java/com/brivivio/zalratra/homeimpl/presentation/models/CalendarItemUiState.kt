/*
 * Turns one calendar entry into display values: a title, an icon chosen by entry type, and a
 * subtitle. Title and icon are computed once at construction, while the subtitle is a composable
 * getter that reads the current context, so it can only be read during composition.
 */
package com.brivivio.zalratra.homeimpl.presentation.models

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.brivivio.zalratra.corepresentation.calendar.utils.format
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.homeapi.domain.CalendarItemType
import com.brivivio.zalratra.homeapi.domain.TimeOffStatus
import kotlinx.datetime.LocalTime

data class CalendarItemUiState(
    val id: String,
    val title: String,
    val duration: String,
    val timeRange: ClosedRange<LocalTime>,
    val type: CalendarItemType,
    val colorAlias: ColorAliasUiState,
    val allDay: Boolean,
    val timeOffStatus: TimeOffStatus? = null,
) {
    val formattedTitle = when {
        // Only time-off entries that carry a status append it to the title in its string form;
        // every other case shows the title unchanged.
        type == CalendarItemType.TimeOff && timeOffStatus != null -> {
            "$title, $timeOffStatus"
        }

        else -> title
    }

    /**
     * This when has no else branch, so a new CalendarItemType value will not compile until it is
     * given an icon here.
     */
    val icon: ZestIcon = when (type) {
        CalendarItemType.Unknown, CalendarItemType.CalendarItem -> ZestIcon.Building
        CalendarItemType.Shift -> ZestIcon.Schedule
        CalendarItemType.TimeOff -> ZestIcon.NavBeachStroke
        CalendarItemType.Birthday -> ZestIcon.CakeBirthday
        CalendarItemType.Anniversary -> ZestIcon.Trophy
        CalendarItemType.CalendarItemUncategorized -> ZestIcon.CalendarDay
    }

    /**
     * All-day entries show only the duration; other entries put the locale-formatted time range
     * before it, as in "<range>, <duration>".
     */
    val subtitle
        @Composable
        get() = if (allDay) {
            duration
        } else {
            val range = timeRange.format(LocalContext.current)
            "$range, $duration"
        }
}

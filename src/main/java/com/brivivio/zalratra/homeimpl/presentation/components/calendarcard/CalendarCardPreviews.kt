/*
 * Previews CalendarContent with different pairs of today and tomorrow CalendarDayUiState values
 * built from PreviewData entries: both days filled, both empty, one of each, and today above the
 * item cap. Each preview passes the two days positionally, today first, followed by a two-argument
 * and a no-argument no-op lambda. No theme wrapper is applied.
 */
package com.brivivio.zalratra.homeimpl.presentation.components.calendarcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.calendar.toCategoryColors
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCardContent
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.components.tabs.PctyTabRow
import com.brivivio.zalratra.designsystem.zest.components.tabs.model.PctyTabItem
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeapi.domain.CalendarItemType
import com.brivivio.zalratra.homeimpl.domain.model.CalendarUiState
import com.brivivio.zalratra.homeimpl.presentation.components.HomeCardContainer
import com.brivivio.zalratra.homeimpl.presentation.models.CalendarDayUiState
import com.brivivio.zalratra.homeimpl.presentation.models.CalendarItemUiState
import com.brivivio.zalratra.homeimpl.presentation.models.CalendarSelectedDay

@Preview(showBackground = true)
@Composable
private fun CalendarContentPreview() {
    // totalCount equals the cap of 3, so this preview renders all three rows and no footer.
    val today = CalendarDayUiState(
        totalCount = 3,
        items = listOf(PreviewData.shift, PreviewData.calendarItem, PreviewData.timeOff)
    )
    // Tomorrow swaps the meeting entry for PreviewData.birthday, so the two days show different
    // second rows.
    val tomorrow = CalendarDayUiState(
        totalCount = 3,
        items = listOf(PreviewData.shift, PreviewData.birthday, PreviewData.timeOff)
    )
    // The days are positional, so swapping today and tomorrow here would put each day's list in
    // the other's place.
    CalendarContent(today, tomorrow, { _, _ -> }, {})
}

@Preview(showBackground = true)
@Composable
private fun CalendarContentBothDaysEmptyPreview() {
    // today and tomorrow both point at the same PreviewData.emptyDay value, so this covers the
    // case where neither day has anything.
    val today = PreviewData.emptyDay
    val tomorrow = PreviewData.emptyDay
    CalendarContent(today, tomorrow, { _, _ -> }, {})
}

@Preview(showBackground = true)
@Composable
private fun CalendarContentTodayEmptyPreview() {
    val today = PreviewData.emptyDay
    // totalCount is set by hand and is not derived from items. Here it matches the three-item
    // list.
    val tomorrow = CalendarDayUiState(
        totalCount = 3,
        items = listOf(
            PreviewData.shift,
            PreviewData.anniversary,
            PreviewData.calendarItemUncategorized
        )
    )
    CalendarContent(today, tomorrow, { _, _ -> }, {})
}

@Preview(showBackground = true)
@Composable
private fun CalendarContentTomorrowEmptyPreview() {
    // This mirrors the previous preview: the same three items move to today and tomorrow gets the
    // empty day.
    val today = CalendarDayUiState(
        totalCount = 3,
        items = listOf(
            PreviewData.shift,
            PreviewData.anniversary,
            PreviewData.calendarItemUncategorized
        )
    )
    val tomorrow = PreviewData.emptyDay
    CalendarContent(today, tomorrow, { _, _ -> }, {})
}

/**
 * The last two items are copies of existing PreviewData entries with only the title changed, so
 * the list reaches five without new preview data.
 */
@Preview(showBackground = true)
@Composable
private fun CalendarContentMoreThanThreeItemsPreview() {
    // totalCount 5 is above the cap of 3. Only the first three items render, and the footer shows
    // arguments 3 and 5.
    val today = CalendarDayUiState(
        totalCount = 5,
        items = listOf(
            PreviewData.birthday,
            PreviewData.calendarItem,
            PreviewData.calendarItemUncategorized,
            PreviewData.calendarItem.copy(title = "Another Meeting"),
            PreviewData.shift.copy(title = "Evening Shift")
        )
    )
    // A single item on tomorrow's tab checks the layout below the cap.
    val tomorrow = CalendarDayUiState(
        totalCount = 1,
        items = listOf(PreviewData.calendarItem)
    )
    // Today holds five items with totalCount 5 and tomorrow holds one with totalCount 1, so each
    // day's count still equals its list size.
    CalendarContent(today, tomorrow, { _, _ -> }, {})
}

/*
 * Renders a calendar card for the home screen. It picks one of three bodies from CalendarUiState:
 * a single "no events" row, a Today/Tomorrow tab row with the chosen day's items, or an error
 * banner. A full-calendar button sits below every body. The chosen day is held in two places:
 * CalendarCard keeps a CalendarSelectedDay for the button, and CalendarContent keeps a Boolean
 * that decides which tab and data are shown. Both start on Today and change together only because
 * each tab click updates both before the caller's onTabClick runs.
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

/**
 * Cap on listed items per day; for example, a day with totalCount 5 lists 3 items plus a "showing"
 * line formatted with 3 and 5.
 */
private const val NUMBER_OF_ITEMS_TO_SHOW = 3

@Composable
fun CalendarCard(
    uiState: CalendarUiState,
    onItemClick: (CalendarItemUiState, String) -> Unit,
    onTabClick: (CalendarSelectedDay) -> Unit,
    onViewFullCalendarButtonClick: (CalendarSelectedDay) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the tab lambda below changes this, so in Empty or Error state it keeps the last chosen
    // day, or Today at first, and that is what the button reports.
    var selectedDay by remember { mutableStateOf(CalendarSelectedDay.Today) }

    HomeCardContainer(
        false,
        content = {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                when (uiState) {
                    is CalendarUiState.Empty -> BothDaysEmptyContent()
                    is CalendarUiState.Content -> {
                        // The lambda records the day locally before forwarding it, so the button
                        // callback sees the same day the caller was just told about.
                        CalendarContent(
                            today = uiState.today,
                            tomorrow = uiState.tomorrow,
                            onItemClick = onItemClick,
                            onTabClick = {
                                selectedDay = it
                                onTabClick(it)
                            },
                            modifier = modifier
                        )
                    }
                    is CalendarUiState.Error -> ErrorContent()
                }
                // Placed after the when so the button shows in all three states; selectedDay is
                // read when the click happens, not when the button is composed.
                PctyButton(
                    text = stringResource(R.string.home_calendar_card_view_full_calendar),
                    type = PctyButtonType.Common.Tertiary,
                    onClick = { onViewFullCalendarButtonClick(selectedDay) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = spacing.space_xl,
                            end = spacing.space_xl,
                            bottom = spacing.space_xl,
                        ),
                    width = PctyButtonWidth.Fill
                )
            }
        }
    )
}

/**
 * Builds the two tabs and maps the local selection to the tab, day data and title handed to
 * TabRowContent.
 */
@Composable
private fun CalendarContent(
    today: CalendarDayUiState,
    tomorrow: CalendarDayUiState,
    onItemClick: (CalendarItemUiState, String) -> Unit,
    onTabClick: (CalendarSelectedDay) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The badge uses totalCount, which can be larger than the number of items DayContent lists.
    val tabToday = PctyTabItem(
        text = stringResource(R.string.home_calendar_card_tab_today),
        notificationCount = today.totalCount,
    )
    val tabTomorrow = PctyTabItem(
        text = stringResource(R.string.home_calendar_card_tab_tomorrow),
        notificationCount = tomorrow.totalCount
    )
    val tabs = listOf(
        tabToday,
        tabTomorrow
    )
    // Local to this composable, so it resets to false whenever CalendarContent leaves composition,
    // for example while uiState is not Content.
    var isTomorrowSelected by remember { mutableStateOf(false) }
    // The selected tab's text also becomes the title that item clicks pass back to the caller.
    val selectedTab = if (isTomorrowSelected) tabTomorrow else tabToday
    // The Tomorrow tab shows tomorrow's data, otherwise today's data is shown.
    val selectedDay = if (isTomorrowSelected) tomorrow else today

    TabRowContent(
        selectedTab = selectedTab,
        tabs = tabs,
        onTabSelected = { tabItem ->
            isTomorrowSelected = tabItem == tabTomorrow
            onTabClick(
                if (tabItem == tabTomorrow) {
                    CalendarSelectedDay.Tomorrow
                } else {
                    CalendarSelectedDay.Today
                }
            )
        },
        day = selectedDay,
        title = selectedTab.text,
        onItemClick = onItemClick
    )
}

/**
 * Draws the tab row first, then either the empty message or the day's list, choosing by totalCount
 * rather than by the size of items.
 */
@Composable
private fun TabRowContent(
    selectedTab: PctyTabItem,
    tabs: List<PctyTabItem>,
    onTabSelected: (PctyTabItem) -> Unit,
    day: CalendarDayUiState,
    title: String,
    onItemClick: (CalendarItemUiState, String) -> Unit,
) {
    PctyTabRow(
        selectedTab = selectedTab,
        tabs = tabs,
        onTabClick = onTabSelected,
    )

    // A zero count shows EmptyContent for whichever tab is selected.
    if (day.totalCount == 0) {
        EmptyContent()
    } else {
        DayContent(
            day = day,
            title = title,
            onItemClick = onItemClick
        )
    }
}

/**
 * Lists up to NUMBER_OF_ITEMS_TO_SHOW items, spaced evenly, and adds a count line when more exist.
 */
@Composable
private fun DayContent(
    day: CalendarDayUiState,
    title: String,
    onItemClick: (CalendarItemUiState, String) -> Unit,
) {
    Column(
        modifier = Modifier.padding(spacing.space_xl),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
    ) {
        // take returns every item when there are fewer than the cap, so a day with 2 items shows
        // both.
        day.items
            .take(NUMBER_OF_ITEMS_TO_SHOW)
            .forEach { item ->
                CalendarCardContent(
                    title = item.formattedTitle,
                    subtitle = item.subtitle,
                    color = colors.text.primary,
                    verticalAlignment = Alignment.CenterVertically,
                    icon = {
                        val categoryColors = item.colorAlias.toCategoryColors()
                        CalendarCardItemIcon(
                            icon = item.icon,
                            colorAlias = item.colorAlias,
                            modifier = Modifier.padding(end = spacing.space_xl),
                            showMesh = item.type == CalendarItemType.TimeOff,
                            backgroundColor = categoryColors.card
                        )
                    },
                    onClick = {
                        onItemClick(item, title)
                    }
                )
            }

        // The check is strictly greater, so totalCount 3 shows three items and no line, while 4
        // shows three items and "3 of 4"-style text.
        if (day.totalCount > NUMBER_OF_ITEMS_TO_SHOW) {
            Text(
                text = stringResource(
                    R.string.home_calendar_card_showing_count,
                    NUMBER_OF_ITEMS_TO_SHOW,
                    day.totalCount
                ),
                modifier = Modifier
                    .padding(vertical = spacing.space_lg)
                    .fillMaxWidth(),
                color = colors.text.primary,
                style = typography.label.small,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Shown when the selected day has no events while the other day may still have some.
 */
@Composable
private fun EmptyContent() {
    PctyListItem(
        heading = stringResource(R.string.home_calendar_card_no_events_today),
        modifier = Modifier.padding(horizontal = spacing.space_xl, vertical = spacing.space_md)
    )
}

/**
 * Shown when uiState is Empty, in place of the tab row, so no tabs appear.
 */
@Composable
private fun BothDaysEmptyContent() {
    PctyListItem(
        heading = stringResource(R.string.home_calendar_card_no_events_today_or_tomorrow),
        modifier = Modifier.padding(horizontal = spacing.space_xl, vertical = spacing.space_md)
    )
}

/**
 * A critical-role, low-priority banner with wider 2xl side and top padding than the list rows, and
 * small bottom padding above the button.
 */
@Composable
private fun ErrorContent() {
    PctyBanner(
        description = stringResource(R.string.home_calendar_card_error_loading_events),
        role = PctyBannerRole.Critical,
        priority = PctyBannerPriority.Low,
        modifier = Modifier.padding(
            start = spacing.space_2xl,
            end = spacing.space_2xl,
            top = spacing.space_2xl,
            bottom = spacing.space_sm
        )
    )
}

/*
 * Renders a bounded, swipeable calendar in which a single HorizontalPager shows either the month
 * PagerState or the week PagerState, depending on a saved display mode. The scroll range runs from
 * today minus timeToPast to today plus timeToFuture. Month page n starts at veryStartMonth plus n
 * months, and week page n starts at veryStartDayForWeeks plus n weeks. Changes to selectedDate and
 * to the display mode move the pagers through handleSelectedDate and handleDisplayModeChange,
 * while a user swipe that settles picks a new date through handlePageChange and onDateChange. A
 * shared CalendarPageChangeController records whether the latest page movement came from code or
 * from the user, so that only user swipes change the selection.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.brivivio.zalratra.designsystem.zest.components.calendar.day.DayLetters
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.CalendarDisplayMode
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.CalendarEngagementAction
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.DayAvailabilityRule
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.DayIndicator
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.VisibleDatesRange
import com.brivivio.zalratra.designsystem.zest.components.calendar.month.CalendarPageContent
import com.brivivio.zalratra.designsystem.zest.components.yearmonthpicker.PctyYearMonthPickerBottomSheet
import com.brivivio.zalratra.designsystem.zest.components.yearmonthpicker.PctyYearMonthPickerController
import com.brivivio.zalratra.designsystem.zest.components.yearmonthpicker.rememberYearMonthPickerController
import com.brivivio.zalratra.designsystem.zest.theme.spacing

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.Month
import java.time.Period
import java.time.YearMonth

import kotlin.ranges.coerceAtLeast

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.minus
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toKotlinDatePeriod
import kotlinx.datetime.toKotlinLocalDate

/**
 * Calendar component that displays a calendar with the ability to switch
 * between week and month views, and handle day selection.
 *
 * The calendar display mode is kept with `rememberSaveable`, so it survives
 * configuration changes (such as orientation changes).
 *
 * @param firstDayOfWeek The first day of the week.
 * Can be any of [DayOfWeek] values.
 *
 * @param selectedDate The currently selected date.
 * @param startDate The initial date to display in the calendar.
 * @param dayAvailabilityRule The rule for whether a day in the calendar is enabled.
 * A [DayAvailabilityRule] can be provided to customize which days are enabled or disabled.
 *
 * @param timeToPast The amount of time (in Period) before today to allow navigation to.
 * @param timeToFuture The amount of time (in Period) after today to allow navigation to.
 * @param initialCalendarDisplayMode The initial display mode of the calendar.
 * @param dayIndicators The list of day indicators to display on the calendar.
 * Each [DayIndicator] contains a date and a list of colors to be displayed on that date.
 * Use the [ColorAliasUiState] to define the colors.
 *
 * @param onDateChange The callback to be invoked when a day is selected.
 * @param onVisibleRangeChange The callback to be invoked when the range of visible dates (month or week) changes.
 * @param modifier The modifier to be applied to the calendar.
 * @param onEngagementAction The callback to be invoked when a user performs an action on the calendar.
 */
@Composable
fun Calendar(
    firstDayOfWeek: DayOfWeek,
    selectedDate: LocalDate,
    startDate: LocalDate,
    dayAvailabilityRule: DayAvailabilityRule,
    timeToPast: Period,
    timeToFuture: Period,
    initialCalendarDisplayMode: CalendarDisplayMode,
    dayIndicators: ImmutableList<DayIndicator>,
    onDateChange: (LocalDate) -> Unit,
    onVisibleRangeChange: (VisibleDatesRange) -> Unit,
    modifier: Modifier = Modifier,
    onEngagementAction: ((engagementEvent: CalendarEngagementAction) -> Unit)? = null,
) {
    // Read once per composition lifetime, and fixed in previews, so the range bounds and the today
    // button below all use one consistent date.
    val today = rememberToday()

    // Both bounds come from today and the two periods, not from startDate or selectedDate, so the
    // scrollable range does not move when the selection changes.
    val calendarStartDate = rememberCalendarStartDate(today, timeToPast)
    val calendarEndDate = rememberCalendarEndDate(today, timeToFuture)

    // remember has no keys, so this month is computed only on first composition and stays the
    // origin of month page indexes; page 0 is this month.
    val veryStartMonth = remember { YearMonth.from(calendarStartDate) }
    // Used as the pageCount of the monthly pager and passed on to the helpers that clamp page
    // indexes.
    val totalMonths = rememberTotalMonths(veryStartMonth, absoluteCalendarEndDate = calendarEndDate)
    // Week page 0 begins on this date, and every week page is an exact number of whole weeks after
    // it.
    val veryStartDayForWeeks = rememberStartDayForWeeks(calendarStartDate, firstDayOfWeek)
    val totalWeeks = rememberTotalWeeks(veryStartDayForWeeks, calendarEndDate, firstDayOfWeek)
    // rememberSaveable keeps the mode across configuration changes, so initialCalendarDisplayMode
    // is only read the first time this state is created.
    var currentDisplayMode by rememberSaveable { mutableStateOf(initialCalendarDisplayMode) }

    // The pagers open on the month and week that contain startDate, not selectedDate; the
    // selectedDate effect below moves them afterwards if the two differ.
    val initialMonthPage =
        rememberInitialMonthPage(
            initialSelectedDate = startDate,
            startMonthForMonths = veryStartMonth,
            totalMonths = totalMonths,
        )

    val initialWeekPage =
        rememberInitialWeekPage(
            initialSelectedDate = startDate,
            firstDayOfWeek = firstDayOfWeek,
            veryStartDayForWeeks = veryStartDayForWeeks,
            totalWeeks = totalWeeks,
        )

    // pageCount lambdas read the remembered totals, so each pager's page indexes line up with the
    // offsets used in PagerContent.
    val monthlyPagerState = rememberPagerState(initialPage = initialMonthPage, pageCount = { totalMonths })
    val weeklyPagerState = rememberPagerState(initialPage = initialWeekPage, pageCount = { totalWeeks })

    // Lets the display-mode effect skip its first run, because on first composition the pagers
    // already start on the pages computed from startDate.
    var isInitialComposition by remember { mutableStateOf(true) }
    // Shared by the effects and the click handlers below. Code paths call markProgrammatic before
    // they move pages or change the date, and the scroll collector calls markUser.
    val pageChangeController = remember { CalendarPageChangeController() }

    // Runs on first composition (skipped by the flag) and again after every toggle, and brings the
    // pagers in line with selectedDate for the new mode.
    LaunchedEffect(currentDisplayMode) {
        if (isInitialComposition) {
            isInitialComposition = false
            return@LaunchedEffect
        }
        // The settled-page effect calls handlePageChange only while the controller reports a user
        // source, so this mark keeps the following page move from picking a date.
        pageChangeController.markProgrammatic()
        handleDisplayModeChange(
            currentDisplayMode = currentDisplayMode,
            startDateForWeeks = veryStartDayForWeeks,
            weeklyPagerState = weeklyPagerState,
            startMonthForMonths = veryStartMonth,
            totalMonths = totalMonths,
            monthlyPagerState = monthlyPagerState,
            selectedDate = selectedDate,
            firstDayOfWeekSetting = firstDayOfWeek,
            totalWeeks = totalWeeks,
        )
    }

    // Runs on first composition and on every selectedDate change. Both pager states are passed in,
    // so month and week views are kept on the selected date.
    LaunchedEffect(selectedDate) {
        pageChangeController.markProgrammatic()
        handleSelectedDate(
            startMonthForMonths = veryStartMonth,
            selectedDate = selectedDate,
            totalMonths = totalMonths,
            veryStartDayForWeeks = veryStartDayForWeeks,
            firstDayOfWeekSetting = firstDayOfWeek,
            monthlyPagerState = monthlyPagerState,
            weeklyPagerState = weeklyPagerState,
            totalWeeks = totalWeeks,
        )
    }

    // Keyed on the mode, so the collector restarts and watches only the pager currently on screen.
    LaunchedEffect(currentDisplayMode, monthlyPagerState, weeklyPagerState) {
        val pagerState =
            if (currentDisplayMode == CalendarDisplayMode.Month) {
                monthlyPagerState
            } else {
                weeklyPagerState
            }
        // A true isScrollInProgress marks the source as user; a false value leaves the mark
        // unchanged.
        snapshotFlow { pagerState.isScrollInProgress }
            .collect { isScrolling ->
                if (isScrolling) {
                    pageChangeController.markUser()
                }
            }
    }

    // The header follows selectedDate, not the page currently visible, so swiping without
    // selecting keeps the old text.
    val headerText = rememberHeaderText(selectedDate)

    // Starts as null, so the first run of the settled-page effect always reports a range.
    var lastKnownVisibleRange by remember { mutableStateOf<VisibleDatesRange?>(null) }

    // Restarts when the mode changes or either pager settles on a new page, including on first
    // composition.
    LaunchedEffect(currentDisplayMode, monthlyPagerState.settledPage, weeklyPagerState.settledPage) {
        val activePagerState =
            if (currentDisplayMode == CalendarDisplayMode.Month) {
                monthlyPagerState
            } else {
                weeklyPagerState
            }

        // Receives both settled pages plus the mode, so a mode switch alone can yield a new range
        // even if no page changed.
        val visibleRange =
            calculateVisibleRange(
                displayMode = currentDisplayMode,
                monthPage = monthlyPagerState.settledPage,
                weekPage = weeklyPagerState.settledPage,
                veryStartMonthForMonths = veryStartMonth,
                veryStartDayForWeeks = veryStartDayForWeeks,
                firstDayOfWeek = firstDayOfWeek,
            )
        // Compared with !=, so onVisibleRangeChange fires only when the range differs from the
        // last one reported, not on every restart of this effect.
        if (visibleRange != lastKnownVisibleRange) {
            lastKnownVisibleRange = visibleRange
            onVisibleRangeChange(visibleRange)
        }

        // Only a settle that followed a user scroll picks a new date; the onDateChange it calls
        // changes selectedDate, which then re-runs the effect above and marks the source
        // programmatic again.
        if (pageChangeController.isLastActionUserSource()) {
            handlePageChange(
                currentPagerState = activePagerState,
                currentDisplayMode = currentDisplayMode,
                veryStartMonth = veryStartMonth,
                veryStartDayForWeeks = veryStartDayForWeeks,
                dayAvailabilityRule = dayAvailabilityRule,
                calendarStartDate = calendarStartDate,
                calendarEndDate = calendarEndDate,
                updateSelectedDate = onDateChange,
            )
            // Resets the source so that a later settle caused by code does not reuse this user
            // mark.
            pageChangeController.markProgrammatic()
        }
    }

    // The bottom sheet is always composed here and appears only when pickerController.show is
    // called by the header button.
    val pickerController: PctyYearMonthPickerController = rememberYearMonthPickerController()

    PctyYearMonthPickerBottomSheet(pickerController)

    Column(
        modifier =
            modifier
                .fillMaxWidth(),
    ) {
        // isToday compares the selected date with today, and day passes today's day of month,
        // regardless of what is selected.
        CalendarHeader(
            text = headerText,
            isToday = selectedDate == today,
            day = today.dayOfMonth,
            onTodayButtonClick =
                remember(onDateChange, today, onEngagementAction) {
                    {
                        // Marks the source programmatic before the date changes, so the pager
                        // moves that follow are not treated as a user swipe.
                        pageChangeController.markProgrammatic()
                        onDateChange(today)
                        onEngagementAction?.invoke(CalendarEngagementAction.TodayButtonTapped)
                    }
                },
            onYearMonthButtonClick =
                remember(
                    pickerController,
                    startDate,
                    selectedDate,
                    timeToFuture,
                    timeToPast,
                    onDateChange,
                    onEngagementAction,
                ) {
                    {
                        // The result is the first day of the chosen month, raised to at least
                        // startDate minus timeToPast. With startDate 2025-07-03 and five years,
                        // picking June 2020 gives 2020-06-01, which becomes 2020-07-03; picking
                        // March 2023 gives 2023-03-01 unchanged.
                        pickerController.show(
                            referenceDate = startDate.toKotlinLocalDate(),
                            initialSelectedDate = selectedDate.toKotlinLocalDate(),
                            timeToFuture = timeToFuture.toKotlinDatePeriod(),
                            timeToPast = timeToPast.toKotlinDatePeriod(),
                            onResult = { selectedMonthAndYear ->
                                val kotlinLocalDate =
                                    kotlinx.datetime.LocalDate(
                                        selectedMonthAndYear.year,
                                        selectedMonthAndYear.month,
                                        1,
                                    )

                                val kotlinLocalStartDate =
                                    startDate.toKotlinLocalDate()
                                        .minus(timeToPast.toKotlinDatePeriod())

                                onDateChange(
                                    kotlinLocalDate.coerceAtLeast(kotlinLocalStartDate).toJavaLocalDate(),
                                )
                            },
                        )
                        // Reported right after show is called, on every tap, whether or not a
                        // month is later picked.
                        onEngagementAction?.invoke(CalendarEngagementAction.MonthAndYearButtonTapped)
                    }
                },
        )

        // Uses the same horizontal padding as the pager, space_xl, so the letter columns sit over
        // the day columns.
        DayLetters(
            firstDayOfWeek = firstDayOfWeek,
            modifier = Modifier.padding(horizontal = spacing.space_xl),
        )

        Spacer(modifier = Modifier.height(spacing.space_md))

        // Receives both pager states, and only the one for the current mode is attached to the
        // pager.
        PagerContent(
            currentDisplayMode = currentDisplayMode,
            monthlyPagerState = monthlyPagerState,
            weeklyPagerState = weeklyPagerState,
            veryStartMonth = veryStartMonth,
            veryStartDayForWeeks = veryStartDayForWeeks,
            today = today,
            selectedDate = selectedDate,
            firstDayOfWeek = firstDayOfWeek,
            dayAvailabilityRule = dayAvailabilityRule,
            dayIndicators = dayIndicators,
            calendarStartDate = calendarStartDate,
            calendarEndDate = calendarEndDate,
            onDateChange = onDateChange,
        )

        Spacer(modifier = Modifier.height(spacing.space_lg))

        // The bar reads as expanded in month view, and the toggle below handles both directions.
        CalendarBottomBar(
            expanded = currentDisplayMode == CalendarDisplayMode.Month,
            onToggleExpand =
                remember(currentDisplayMode) {
                    {
                        // remember is keyed on the mode, so a new lambda is created after each
                        // toggle. Week becomes Month, and any other mode becomes Week.
                        pageChangeController.markProgrammatic()
                        currentDisplayMode =
                            if (currentDisplayMode == CalendarDisplayMode.Week) {
                                CalendarDisplayMode.Month
                            } else {
                                CalendarDisplayMode.Week
                            }
                    }
                },
        )
    }
}

/**
 * Uses a fixed date in inspection mode (previews) so they render consistently.
 */
@Composable
private fun rememberToday(): LocalDate {
    // LocalInspectionMode is true in previews and the layout inspector.
    val isInspectionMode = LocalInspectionMode.current
    return remember(isInspectionMode) {
        // Keyed only on inspection mode, so LocalDate.now() is read once and stays fixed while
        // this composable remains in composition, even past midnight.
        if (isInspectionMode) LocalDate.of(2025, 10, 17) else LocalDate.now()
    }
}

/**
 * Pager whose pages are months or weeks, depending on the current display mode.
 */
@Composable
private fun PagerContent(
    currentDisplayMode: CalendarDisplayMode,
    monthlyPagerState: PagerState,
    weeklyPagerState: PagerState,
    veryStartMonth: YearMonth,
    veryStartDayForWeeks: LocalDate,
    today: LocalDate,
    selectedDate: LocalDate,
    firstDayOfWeek: DayOfWeek,
    dayAvailabilityRule: DayAvailabilityRule,
    dayIndicators: ImmutableList<DayIndicator>,
    calendarStartDate: LocalDate,
    calendarEndDate: LocalDate,
    onDateChange: (LocalDate) -> Unit,
) {
    // One pager swaps between two PagerStates, and each keeps its own current page while the other
    // view is shown.
    HorizontalPager(
        state =
            if (currentDisplayMode == CalendarDisplayMode.Month) {
                monthlyPagerState
            } else {
                weeklyPagerState
            },
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing.space_xl)
                .animateContentSize(animationSpec = calendarAnimation()),
    ) { page ->
        val pageStartDate =
            if (currentDisplayMode == CalendarDisplayMode.Month) {
                // For example, with veryStartMonth 2020-07, page 3 maps to 2020-10-01.
                veryStartMonth.plusMonths(page.toLong()).atDay(1)
            } else {
                // For example, with a week start of 2020-06-29, page 2 maps to 2020-07-13.
                veryStartDayForWeeks.plusWeeks(page.toLong())
            }

        // Arguments are positional, so their order must match the parameter order of
        // CalendarPageContent.
        CalendarPageContent(
            currentDisplayMode,
            pageStartDate,
            today,
            selectedDate,
            firstDayOfWeek,
            dayAvailabilityRule,
            dayIndicators,
            calendarStartDate,
            calendarEndDate,
            onDateChange,
        )
    }
}

/**
 * Used by animateContentSize on the pager, so the height change between a week row and a full
 * month animates over 300 ms.
 */
private fun <T> calendarAnimation(): TweenSpec<T> =
    tween<T>(
        durationMillis = 300,
    )

/**
 * Monday-first week view. rememberToday returns its fixed preview date here, so the range bounds
 * are measured from that date, and July 2 shows two dots.
 */
@Preview
@PreviewLightDark
@Composable
internal fun CalendarMondayAsFirstDayPreview() {
    Calendar(
        firstDayOfWeek = DayOfWeek.MONDAY,
        selectedDate = LocalDate.of(2025, Month.JULY, 3),
        startDate = LocalDate.of(2025, Month.JULY, 3),
        dayAvailabilityRule = DayAvailabilityRule.AlwaysEnabledRule,
        initialCalendarDisplayMode = CalendarDisplayMode.Week,
        timeToPast = Period.ofYears(5),
        timeToFuture = Period.ofWeeks(52),
        dayIndicators =
            persistentListOf(
                DayIndicator(
                    date = LocalDate.of(2025, Month.JULY, 2),
                    dots = persistentListOf(ColorAliasUiState.Purple, ColorAliasUiState.Red),
                ),
            ),
        onDateChange = {},
        onVisibleRangeChange = {},
    )
}

/**
 * Sunday-first week view with three dots on August 2. As in the preview above, the bounds come
 * from the fixed preview date, not from the selected date.
 */
@Preview
@PreviewLightDark
@Composable
internal fun CalendarSundayAsFirstDayPreview() {
    Calendar(
        firstDayOfWeek = DayOfWeek.SUNDAY,
        selectedDate = LocalDate.of(2024, Month.AUGUST, 1),
        startDate = LocalDate.of(2024, Month.AUGUST, 1),
        dayAvailabilityRule = DayAvailabilityRule.AlwaysEnabledRule,
        initialCalendarDisplayMode = CalendarDisplayMode.Week,
        timeToPast = Period.ofYears(5),
        timeToFuture = Period.ofWeeks(52),
        dayIndicators =
            persistentListOf(
                DayIndicator(
                    date = LocalDate.of(2024, Month.AUGUST, 2),
                    dots =
                        persistentListOf(
                            ColorAliasUiState.Yellow,
                            ColorAliasUiState.Pink,
                            ColorAliasUiState.Green,
                        ),
                ),
            ),
        onDateChange = {},
        onVisibleRangeChange = {},
    )
}

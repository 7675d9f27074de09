/*
 * Renders the "my schedule" screen: a week-mode calendar above a scrolling list of day headers and
 * shift cards. The public composable resolves MyScheduleViewModel from a Koin scope, observes its
 * UI state and one-off navigation events, then hands both to a stateless overload that only sees
 * the view model as MyScheduleScreenContract. State flows down through ScreenContent into Calendar
 * and ScreenList, and every user action flows back up through contract callbacks. ScreenList also
 * carries a pending day index, which it scrolls to and then clears through the contract.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.myschedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.calendar.presentation.CalendarLazyColumnItem
import com.brivivio.zalratra.calendar.presentation.CalendarStateHandler
import com.brivivio.zalratra.calendar.presentation.utils.MAX_FUTURE_RANGE
import com.brivivio.zalratra.calendar.presentation.utils.MAX_PAST_RANGE
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyFirstVisibleItemKeyEffect
import com.brivivio.zalratra.corepresentation.utils.PctyScrolledToBottomEffect
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.calendar.Calendar
import com.brivivio.zalratra.designsystem.zest.components.calendar.CalendarDayHeader
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.FailedCalendarItemCard
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.CalendarDisplayMode
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.DayAvailabilityRule
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import com.brivivio.zalratra.schedulingimpl.presentation.addshift.AddShiftScreenNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.EmptyShift
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.MyShift
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.TimeOffShift
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AddShiftScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.ShiftDetailScreenDestination
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaPeriod
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun MyScheduleScreen(
    navigator: ScreenNavigator,
) {
    // Global view models live in the global scope, everything else in the user session scope
    val koinScope = if (MyScheduleViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when nothing supplies a
    // ViewModelStoreOwner, for example when the screen is composed outside a navigation host or
    // activity.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // With a null key and null qualifier, the instance is stored under its class in the owner's
    // store, so recompositions get the same view model while that store lives.
    val viewModel = resolveViewModel(
        vmClass = MyScheduleViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = koinScope,
        parameters = null,
    )

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new uiState value recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the event flow instance, so it restarts only if the view model
    // exposes a different flow; recompositions caused by state changes do not resubscribe.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels collection when the screen drops below STARTED and resumes it
        // on return, so navigation is never attempted while the screen is in the background.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is MyScheduleViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                        is MyScheduleViewModel.UiEvent.NavigateToShiftDetail -> {
                            // Shift detail is opened with both the shift type and the id, so the
                            // destination can tell which kind of shift the id refers to.
                            navigator.navigate(
                                ShiftDetailScreenDestination(
                                    event.shiftType,
                                    event.shiftId,
                                ),
                            )
                        }

                        is MyScheduleViewModel.UiEvent.NavigateToAddShift -> {
                            navigator.navigate(
                                AddShiftScreenDestination(
                                    AddShiftScreenNavArgs(
                                        event.date,
                                    ),
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

    // The stateless overload receives the view model only through its contract interface, so every
    // calendar and list callback below goes back to the same instance.
    MyScheduleScreen(
        state = state,
        contract = viewModel,
    )
}

@Composable
private fun MyScheduleScreen(
    state: CalendarStateHandler.CalendarUiState<ShiftDataUiState>,
    contract: MyScheduleScreenContract,
) {
    // The back button sits in the title bar's trailing slot and forwards to onBackButtonClick
    // rather than calling the navigator directly; navigation happens only after the view model
    // emits NavigateUp.
    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(text = stringResource(id = R.string.scheduling_my_schedule_title)),
                trailing = {
                    PctyBackButton(
                        onClick = { contract.onBackButtonClick() },
                    )
                },
            )
        },
        backgroundColor = colors.background.primary,
    ) {
        ScreenContent(state = state, contract = contract)
    }
}

@Composable
private fun ScreenContent(
    state: CalendarStateHandler.CalendarUiState<ShiftDataUiState>,
    contract: MyScheduleScreenContract,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Dates are converted from kotlinx-datetime to java.time for the design-system calendar.
        // Every day is selectable, the browsable span is bounded by the shared past and future
        // periods, and the calendar opens in week mode.
        Calendar(
            modifier = Modifier,
            firstDayOfWeek = state.calendar.workWeekStartDay,
            selectedDate = state.calendar.selectedDate.toJavaLocalDate(),
            dayAvailabilityRule = DayAvailabilityRule.AlwaysEnabledRule,
            timeToPast = MAX_PAST_RANGE.toJavaPeriod(),
            timeToFuture = MAX_FUTURE_RANGE.toJavaPeriod(),
            initialCalendarDisplayMode = CalendarDisplayMode.Week,
            dayIndicators = state.calendar.dayIndicators,
            onDateChange = contract::onDateChange,
            startDate = state.calendar.startDate.toJavaLocalDate(),
            onVisibleRangeChange = contract::onCalendarVisibleRangeChange
        )

        // The list shares the same state snapshot as the calendar; dayIndex is a list position,
        // not a day-of-month number.
        ScreenList(
            shifts = state.items,
            contract = contract,
            dayIndex = state.calendar.dayIndex,
        )
    }
}

@Composable
fun ScreenList(
    shifts: ImmutableList<CalendarLazyColumnItem<ShiftDataUiState>>,
    contract: MyScheduleScreenContract,
    dayIndex: Int?,
) {
    // rememberLazyListState uses the initial index only on first composition, with null falling
    // back to the top, so later dayIndex changes are applied by the LaunchedEffect at the end of
    // this function.
    val lazyListState = rememberLazyListState(
        initialFirstVisibleItemIndex = dayIndex ?: 0,
    )

    // The shared effect watches this list state and calls onScrollToBottom when the end is
    // reached.
    PctyScrolledToBottomEffect(lazyListState, contract::onScrollToBottom)

    // Reports the key of the topmost visible entry, which lets the view model follow the scroll
    // position in the list.
    PctyFirstVisibleItemKeyEffect(lazyListState, contract::onFirstVisibleItemChange)

    LazyColumn(
        state = lazyListState,
        modifier = Modifier.background(colors.background.primary),
        contentPadding = PaddingValues(
            start = spacing.space_xl,
            end = spacing.space_xl,
            bottom = spacing.space_xxs,
        ),
    ) {
        // Headers become sticky headers and shifts become ordinary items. Keys come from header
        // and item ids and must be unique across the whole list, because LazyColumn throws on
        // duplicate keys. The contentType strings let Compose reuse compositions only between
        // entries of the same kind.
        shifts.forEach { item ->
            when (item) {
                is CalendarLazyColumnItem.Header -> {
                    stickyHeader(
                        key = item.header.id,
                        contentType = "header",
                    ) {
                        CalendarDayHeader(
                            text = item.header.formattedDate,
                        )
                    }
                }

                is CalendarLazyColumnItem.Item -> {
                    item(
                        key = item.item.id,
                        contentType = "item",
                    ) {
                        CalendarListItem(
                            state = item.item,
                            contract = contract,
                        )

                        // The spacer lives inside the same lazy item, so it scrolls and is
                        // recycled together with its card.
                        if (item.addSpacingBelow) {
                            Spacer(modifier = Modifier.height(spacing.space_lg))
                        }
                    }
                }
            }
        }
    }

    // Scroll to the requested day once there are items, then clear the request
    LaunchedEffect(dayIndex) {
        // If dayIndex is null, nothing happens; if the list is still empty, the request is left
        // set. For example, dayIndex 12 with 40 entries scrolls so entry 12, counting headers and
        // shifts alike, is first, then resetDayIndex clears the request.
        dayIndex?.let {
            if (shifts.isNotEmpty()) {
                lazyListState.scrollToItem(index = dayIndex)
                contract.resetDayIndex()
            }
        }
    }
}

@Composable
private fun CalendarListItem(
    state: CalendarItemUiState<ShiftDataUiState>,
    contract: MyScheduleScreenContract,
) {
    // Each list entry renders one of three load states: an error card whose retry refreshes
    // through the contract, a loading placeholder, or a card chosen by shift type.
    when (state) {
        is CalendarItemUiState.Error -> {
            FailedCalendarItemCard(
                title = stringResource(id = R.string.scheduling_shift_item_failed_shift_title),
                onRetry = { contract.onRefresh() },
            )
        }

        is CalendarItemUiState.Loading -> {
            MyShiftLoading(false)
        }

        is CalendarItemUiState.Loaded -> {
            // The loaded shift type picks the card. Only TimeOff shows a status, and only
            // UnassignedShift offers an add action.
            when (state.extraData.type) {
                ShiftTypeUiState.TimeOff -> {
                    TimeOffShift(
                        startDate = state.date,
                        time = state.extraData.time,
                        status = state.extraData.status,
                        duration = state.extraData.duration,
                        onClick = { contract.onItemClick(state) },
                    )
                }

                // These three types share one card layout that shows time, duration and subtitle,
                // and all of them open details through onItemClick.
                ShiftTypeUiState.MyShift, ShiftTypeUiState.NextShift, ShiftTypeUiState.AssignedShift -> {
                    MyShift(
                        startDate = state.date,
                        time = state.extraData.time,
                        duration = state.extraData.duration,
                        onClick = { contract.onItemClick(state) },
                        subtitle = state.extraData.subtitle,
                    )
                }

                // The add action passes this entry's date, which reaches AddShiftScreenNavArgs
                // through the NavigateToAddShift event.
                ShiftTypeUiState.UnassignedShift -> {
                    EmptyShift(
                        text = stringResource(R.string.scheduling_shift_item_empty_shift_add_shift),
                        date = state.date,
                        onAddClick = {
                            contract.onAddShiftClick(state.date)
                        },
                    )
                }

                // It shows the same empty card as the unassigned case, but with a different text
                // and no add callback, so it cannot be tapped to add a shift.
                ShiftTypeUiState.EmptyShift -> {
                    EmptyShift(
                        text = stringResource(R.string.scheduling_shift_item_empty_shift_title),
                        date = state.date,
                    )
                }

                // Unknown draws nothing, but its lazy item still exists under its key, so the
                // spacer below it can still appear when addSpacingBelow is set.
                ShiftTypeUiState.Unknown -> Unit
            }
        }
    }
}

/*
 * Shows the available-shifts screen: a week calendar strip above a scrolling list of shift cards
 * grouped under sticky day headers. The public entry point resolves the view model from a Koin
 * scope, collects its UI state with the lifecycle and sends its one-off events to the navigator
 * while the screen is started. It then hands the view model, typed as a CalendarScreenContract, to
 * a stateless screen that reads only the contract and state. That is why the two previews can
 * drive the same screen with a proxy contract and fixed data instead of a real view model.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availableshift

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.calendar.presentation.CalendarLazyColumnItem
import com.brivivio.zalratra.calendar.presentation.CalendarScreenContract
import com.brivivio.zalratra.calendar.presentation.CalendarStateHandler.CalendarUiState
import com.brivivio.zalratra.calendar.presentation.toFlatList
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyCountBadgeOverlay
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.corepresentation.utils.PctyFirstVisibleItemKeyEffect
import com.brivivio.zalratra.corepresentation.utils.PctyScrolledToBottomEffect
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
import com.brivivio.zalratra.designsystem.zest.theme.colors.white
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.EmptyShift
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.availableshift.AssignedShift
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.availableshift.UnassignedShift
import com.brivivio.zalratra.schedulingimpl.presentation.myschedule.MyShiftLoading
import kotlinx.collections.immutable.ImmutableList
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaPeriod
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import java.lang.reflect.Proxy

@Composable
fun AvailableShiftsScreen(
    navigator: ScreenNavigator,
) {
    // Koin scope the view model is resolved from
    val scope: Scope = if (AvailableShiftsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails with an IllegalStateException carrying this message when the composition has no
    // ViewModelStoreOwner; the owner's store is what keeps one view model instance across
    // recompositions.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Koin returns the instance already held in this store if there is one, and otherwise builds a
    // new one from the chosen scope and stores it.
    val viewModel = resolveViewModel(
        vmClass = AvailableShiftsViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
    )
    // Collection runs only while the lifecycle is at least STARTED, and each new state value
    // recomposes the screen.
    val dataState = viewModel.uiState.collectAsStateWithLifecycle()
    val event = viewModel.uiEvent
    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event flow, so the effect restarts only if the view model exposes a different
    // flow. repeatOnLifecycle runs the block each time the lifecycle reaches STARTED and cancels
    // it when it drops below, so events are not handled while the screen is stopped.
    // CollectEventsEffect builds a handler that is invoked with this repeating coroutine scope.
    LaunchedEffect(event) {
        lifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            CollectEventsEffect(event, navigator)(this)
        }
    }
    // The view model is passed straight in as the contract, so every user action below lands on a
    // view model method.
    AvailableShiftsScreen(
        contract = viewModel,
        state = dataState.value
    )
}

/**
 * Stateless: all input comes from the contract and state arguments, which keeps it renderable in
 * previews.
 */
@Composable
private fun AvailableShiftsScreen(
    contract: CalendarScreenContract<AvailableShiftDataUiState>,
    state: CalendarUiState<AvailableShiftDataUiState>,
) {
    PctyScaffold(
        backgroundColor = colors.background.primary,
        topBar = {
            PctyTitleBar(
                modifier = Modifier.padding(end = spacing.space_xl),
                text = PctyTitleBarText.Title(stringResource(R.string.scheduling_available_shifts_title)),
                leading = {
                    val backActionFunction = remember(contract) { contract::onBackButtonClick }
                    PctyBackButton(onClick = backActionFunction)
                },
                trailing = {
                    PctyCountBadgeOverlay(
                        count = state.selectedFilterCount,
                        backgroundColor = white,
                        badgeColor = colors.content.primary,
                        content = {
                            val filterButtonFunction =
                                remember(contract) { contract::onFilterButtonClick }
                            Icon(
                                modifier = it.clickableWithRippleEffect(onClick = filterButtonFunction),
                                painter = painterResource(id = DesignSystemR.drawable.ic_zest_filter),
                                contentDescription = stringResource(R.string.scheduling_available_shifts_filter_icon_content_description),
                                tint = colors.content.primary,
                            )
                        },
                    )
                },
            )
        },
    ) {
        ScreenContent(contract, state)
    }
}

@Composable
private fun ScreenContent(
    contract: CalendarScreenContract<AvailableShiftDataUiState>,
    state: CalendarUiState<AvailableShiftDataUiState>,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Dates are converted from kotlinx to java.time for the design-system calendar. The
        // scrollable range runs from PAST_RANGE_TIME before to FUTURE_RANGE_TIME after, and every
        // day stays selectable. The calendar opens in week mode, and date and range changes go
        // back to the contract.
        Calendar(
            firstDayOfWeek = state.calendar.workWeekStartDay,
            selectedDate = state.calendar.selectedDate.toJavaLocalDate(),
            startDate = state.calendar.startDate.toJavaLocalDate(),
            dayAvailabilityRule = DayAvailabilityRule.AlwaysEnabledRule,
            timeToPast = AvailableShiftsStateHandler.PAST_RANGE_TIME.toJavaPeriod(),
            timeToFuture = AvailableShiftsStateHandler.FUTURE_RANGE_TIME.toJavaPeriod(),
            initialCalendarDisplayMode = CalendarDisplayMode.Week,
            dayIndicators = state.calendar.dayIndicators,
            onDateChange = remember(contract) { contract::onDateChange },
            onVisibleRangeChange = remember(contract) { contract::onCalendarVisibleRangeChange },
        )
        // dayIndex is a position in the flattened list, where headers count as entries. For
        // example, header, item, item, header puts the second day at index 3.
        ScreenList(state.items, contract, state.calendar.dayIndex)
    }
}

@Composable
private fun ScreenList(
    list: ImmutableList<CalendarLazyColumnItem<AvailableShiftDataUiState>>,
    contract: CalendarScreenContract<AvailableShiftDataUiState>,
    index: Int?,
) {
    // The initial index is read only when the list state is first created; later index requests
    // are handled by the effect at the end of this function. A null index starts at the top.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = index ?: 0)
    // Notifies the contract once the user scrolls to the last entry.
    PctyScrolledToBottomEffect(
        listState = listState,
        onBottomReach = remember(
            contract
        ) { contract::onScrollToBottom },
    )
    // Reports the key of the top visible entry to the contract as the user scrolls.
    PctyFirstVisibleItemKeyEffect(
        listState = listState,
        onFirstVisibleItemChange = remember(contract) { contract::onFirstVisibleItemChange },
    )
    LazyColumn(
        modifier = Modifier
            .background(colors.background.primary),
        state = listState,
        contentPadding = PaddingValues(
            start = spacing.space_xl,
            end = spacing.space_xl,
            bottom = spacing.space_xxs,
        ),
    ) {
        // Headers and items share one LazyColumn, so header ids and item ids must not collide,
        // because Compose rejects duplicate keys. contentType lets Compose reuse compositions only
        // between entries of the same kind.
        list.forEach { item ->
            when (item) {
                is CalendarLazyColumnItem.Header -> {
                    stickyHeader(key = item.header.id, contentType = "header") {
                        CalendarDayHeader(text = item.header.formattedDate)
                    }
                }

                is CalendarLazyColumnItem.Item -> {
                    item(key = item.item.id, contentType = "item") {
                        CalendarListItem(
                            state = item.item,
                            contract = contract,
                        )
                        // The spacer sits inside the same lazy item, so it scrolls and is keyed
                        // together with the card above it.
                        if (item.addSpacingBelow) {
                            Spacer(modifier = Modifier.height(spacing.space_lg))
                        }
                    }
                }
            }
        }
    }
    // Jump to the requested day once items are present, then clear the request
    LaunchedEffect(index) {
        // The scroll is skipped while the list is empty. Only index is a key, so a change to the
        // list alone does not restart this effect. resetDayIndex clears the request after the jump
        // so the same scroll is not replayed.
        if (index != null && list.isNotEmpty()) {
            listState.scrollToItem(index)
            contract.resetDayIndex()
        }
    }
}

@Composable
private fun CalendarListItem(
    state: CalendarItemUiState<AvailableShiftDataUiState>,
    contract: CalendarScreenContract<AvailableShiftDataUiState>,
) {
    // Error shows a failure card whose retry calls onRefresh for the whole screen. Loading shows
    // the shared shift placeholder. Loaded chooses a card by shift type.
    when (state) {
        is CalendarItemUiState.Error ->
            FailedCalendarItemCard(
                title = stringResource(R.string.scheduling_shift_item_failed_shift_title),
                onRetry = remember(contract) { contract::onRefresh },
            )

        is CalendarItemUiState.Loaded ->
            when (state.extraData.type) {
                // These three types share the assigned card with an avatar. Here subtitle is shown
                // as the position; for unassigned shifts the same field is shown as the location.
                ShiftTypeUiState.MyShift,
                ShiftTypeUiState.AssignedShift,
                ShiftTypeUiState.NextShift ->
                    AssignedShift(
                        startDate = state.date,
                        time = state.extraData.time,
                        userAvatar = state.extraData.avatarData,
                        position = state.extraData.subtitle,
                        duration = state.extraData.duration,
                        onClick = remember(contract, state) { { contract.onItemClick(state) } },
                    )

                // Open shifts show how many slots are available instead of a user avatar.
                ShiftTypeUiState.UnassignedShift ->
                    UnassignedShift(
                        startDate = state.date,
                        time = state.extraData.time,
                        count = state.extraData.availableShiftCount,
                        location = state.extraData.subtitle,
                        duration = state.extraData.duration,
                        onClick = remember(contract, state) { { contract.onItemClick(state) } },
                    )

                // A day with no shifts gets a non-clickable placeholder card with a fixed text and
                // its date.
                ShiftTypeUiState.EmptyShift ->
                    EmptyShift(
                        text = stringResource(R.string.scheduling_available_shift_empty_item),
                        date = state.date,
                    )

                ShiftTypeUiState.Unknown,
                ShiftTypeUiState.TimeOff,
                -> {
                    // no view needed for unknown or time off
                }
            }

        is CalendarItemUiState.Loading -> MyShiftLoading(true)
    }
}

/**
 * A java.lang.reflect.Proxy implementing CalendarScreenContract stands in for the view model, and
 * ContractPreviewInvocationHandler answers each call. The cast to the generic type is unchecked
 * because of type erasure. The preview rows are flattened with toFlatList just as the real list
 * expects.
 */
@Preview
@Composable
fun AvailableShiftLoadedPreview() {
    AvailableShiftsScreen(
        contract = Proxy.newProxyInstance(
            CalendarScreenContract::class.java.classLoader,
            arrayOf(CalendarScreenContract::class.java),
            ContractPreviewInvocationHandler(CalendarScreenContract::class.java),
        ) as CalendarScreenContract<AvailableShiftDataUiState>,
        state = CalendarUiState(
            calendar = PreviewData.calendarLoadedUiState,
            items = PreviewData.loadedShifts.toFlatList(),
            selectedFilterCount = 0,
        ),
    )
}

/**
 * Uses the same proxy contract as the loaded preview but with loading calendar data and loading
 * shift rows.
 */
@Preview
@Composable
fun AvailableShiftLoadingPreview() {
    AvailableShiftsScreen(
        contract = Proxy.newProxyInstance(
            CalendarScreenContract::class.java.classLoader,
            arrayOf(CalendarScreenContract::class.java),
            ContractPreviewInvocationHandler(CalendarScreenContract::class.java),
        ) as CalendarScreenContract<AvailableShiftDataUiState>,
        state = CalendarUiState(
            calendar = PreviewData.calendarLoadingUiState,
            items = PreviewData.loadingShifts.toFlatList(),
            selectedFilterCount = 0,
        ),
    )
}

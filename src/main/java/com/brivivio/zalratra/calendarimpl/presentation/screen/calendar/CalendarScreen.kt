/*
 * Shows the calendar screen: a date strip above a scrollable list of day headers and item cards,
 * with a filter badge and an assistant button in the top bar. The public entry point resolves a
 * `CalendarViewModel` through Koin and collects its two state flows and its event flow. It then
 * hands the plain state to a private overload that receives the view model as a
 * `CalendarScreenContract`, and every user action goes back to the view model through that
 * contract. Because the overload takes no view model, the preview functions can drive it with
 * fixed `PreviewData` and a reflective proxy contract.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.calendar.R
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.calendar.presentation.CalendarLazyColumnItem
import com.brivivio.zalratra.calendar.presentation.CalendarScreenContract
import com.brivivio.zalratra.calendar.presentation.CalendarStateHandler
import com.brivivio.zalratra.calendar.presentation.toFlatList
import com.brivivio.zalratra.calendar.presentation.utils.MAX_FUTURE_RANGE
import com.brivivio.zalratra.calendar.presentation.utils.MAX_PAST_RANGE
import com.brivivio.zalratra.calendarimpl.domain.model.CalendarConfiguration
import com.brivivio.zalratra.calendarimpl.domain.model.CalendarOverview
import com.brivivio.zalratra.calendarimpl.presentation.calendar.AnniversaryUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.BirthdayUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.CalendarItemDataUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.EmptyUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.EventUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.ShiftUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.TimeOffUiState
import com.brivivio.zalratra.calendarimpl.presentation.calendar.UnknownUiState
import com.brivivio.zalratra.calendarimpl.presentation.components.CalendarTrailingIconWithBadge
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards.AnniversaryCard
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards.AnniversaryCardPreview
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards.BirthdayCard
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards.BirthdayCardPreview
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards.EventCard
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards.EventCardAllDayPreview
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards.EventCardLoading
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards.EventCardLoadingPreview
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards.EventCardMultiDayPreview
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards.MyShiftCard
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards.MyShiftCardPreview
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards.MyShiftEmptyTitlePreview
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards.TimeOffCard
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards.TimeOffCardPreview
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards.UncategorisedEventCardPreview
import com.brivivio.zalratra.calendarimpl.presentation.components.topbar.CalendarTopBar
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.corepresentation.utils.LocalDateNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyFirstVisibleItemKeyEffect
import com.brivivio.zalratra.corepresentation.utils.PctyScrolledToBottomEffect
import com.brivivio.zalratra.designsystem.zest.components.calendar.CalendarDayHeader
import com.brivivio.zalratra.designsystem.zest.components.calendar.Calendar
import com.brivivio.zalratra.designsystem.zest.components.calendar.getUnknownCategoryIcon
import com.brivivio.zalratra.designsystem.zest.components.calendar.toCategoryColors
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.EmptyCalendarItemCard
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.FailedCalendarItemCard
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.CalendarDisplayMode
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.DayAvailabilityRule
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.ramcosta.composedestinations.annotation.RootNavGraph
import java.lang.reflect.Proxy
import kotlin.collections.emptyList
import kotlinx.collections.immutable.ImmutableList
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaPeriod
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@RootNavGraph(start = true)
@com.ramcosta.composedestinations.annotation.Destination
@Composable
fun CalendarScreen(
    navigator: ScreenNavigator,
    date: LocalDateNavArgs? = null
) {
    val parameter = date?.date
    // Global view models are resolved in the global scope, all others in the user session scope.
    val scope = if (CalendarViewModel::class is GlobalViewModel) {
        Injector.globalScope
    } else {
        Injector.userSessionScope
    }
    // If no owner is provided, this throws `IllegalStateException` with this message instead of
    // failing later inside Koin.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // `parameters` stays null when no date was passed, so the view model gets no arguments.
    // `remember(it)` keeps the same lambda while the date is unchanged and builds a new one only
    // when the date changes.
    val parameters = parameter?.let { remember(it) { { parametersOf(it) } } }
    // The instance is stored in the owner's `ViewModelStore`, so recompositions under the same
    // owner get the same view model rather than a new one.
    val viewModel: CalendarViewModel = resolveViewModel(
        CalendarViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
        parameters = parameters,
    )

    // Reading `.value` here makes the screen recompose on every new state. Collection is paused
    // while the lifecycle is below STARTED.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value
    val overviewState = viewModel.overviewState.collectAsStateWithLifecycle().value

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the effect restarts only if the view model exposes a different
    // flow. `repeatOnLifecycle` cancels collection when the screen drops below STARTED and starts
    // it again on return, so navigation triggered by events runs only while the screen is visible.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectCalendarUiEvents(uiEvent, navigator)
        }
    }

    // The view model is passed as the contract, so `CalendarViewModel` must implement
    // `CalendarScreenContract<CalendarItemDataUiState>` for this to compile.
    CalendarScreen(state, overviewState, viewModel)
}

/**
 * Chooses between error content and the calendar body from `overview`. Only the `Error` case
 * replaces the body, so any other non-loaded overview still shows the calendar and list.
 */
@Composable
private fun CalendarScreen(
    state: CalendarStateHandler.CalendarUiState<CalendarItemDataUiState>,
    overview: CalendarOverview,
    contract: CalendarScreenContract<CalendarItemDataUiState>,
) {
    PctyScaffold(
        topBar = {
            CalendarTopBar(
                label = stringResource(R.string.calendar_title),
                onBackButtonClick = { contract.onBackButtonClick() },
            ) {
                // The assistant and filter actions appear only once the overview is `Loaded`. In
                // every other overview state the top bar shows just the title and back button.
                if (overview is CalendarOverview.Loaded) {
                    PctyAiAssistantButton(AiAssistantLaunchContext.Calendar, { contract.onAiAssistButtonClick(it) }, null, null)
                    // The badge number comes from `state.selectedFilterCount`, so it follows the
                    // state the view model emits rather than any local counter.
                    CalendarTrailingIconWithBadge(
                        count = state.selectedFilterCount,
                        onClick = { contract.onFilterButtonClick() }
                    )
                }
            }
        },
        backgroundColor = colors.background.primary,
    ) {
        // Retry calls the same `onRefresh` that failed item cards use, so both trigger one reload
        // path on the contract.
        if (overview is CalendarOverview.Error) {
            PctyErrorContent(onRetryButtonClick = { contract.onRefresh() })
        } else {
            ScreenContent(state, contract)
        }
    }
}

@Composable
private fun ScreenContent(
    state: CalendarStateHandler.CalendarUiState<CalendarItemDataUiState>,
    contract: CalendarScreenContract<CalendarItemDataUiState>,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // The strip opens in week mode, enables every day, and limits scrolling to
        // `MAX_PAST_RANGE` before and `MAX_FUTURE_RANGE` after, converted to `java.time.Period`.
        // Its date change, engagement and visible range callbacks go straight to the contract.
        Calendar(
            modifier = Modifier.fillMaxWidth(),
            firstDayOfWeek = state.calendar.workWeekStartDay,
            selectedDate = state.calendar.selectedDate.toJavaLocalDate(),
            startDate = state.calendar.startDate.toJavaLocalDate(),
            dayAvailabilityRule = DayAvailabilityRule.AlwaysEnabledRule,
            timeToPast = MAX_PAST_RANGE.toJavaPeriod(),
            timeToFuture = MAX_FUTURE_RANGE.toJavaPeriod(),
            initialCalendarDisplayMode = CalendarDisplayMode.Week,
            dayIndicators = state.calendar.dayIndicators,
            onDateChange = contract::onDateChange,
            onEngagementAction = contract::onCalendarEngagementAction,
            onVisibleRangeChange = contract::onCalendarVisibleRangeChange,
        )
        // `dayIndex` is the list position to jump to for the selected day, or null when no jump is
        // pending.
        ScreenList(state.items, contract, state.calendar.dayIndex)
    }
}

@Composable
private fun ScreenList(
    list: ImmutableList<CalendarLazyColumnItem<CalendarItemDataUiState>>,
    contract: CalendarScreenContract<CalendarItemDataUiState>,
    dayIndex: Int?,
) {
    // The initial index is used only when the list state is first created. For example, `dayIndex`
    // 5 opens at item 5 and null opens at item 0. Later changes to `dayIndex` are handled by the
    // effect at the end of this function.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = dayIndex ?: 0
    )
    // These two effects watch the same list state: one reports reaching the bottom, the other
    // reports the key of the first visible item.
    PctyScrolledToBottomEffect(listState) { contract.onScrollToBottom() }
    PctyFirstVisibleItemKeyEffect(listState) { contract.onFirstVisibleItemChange(it) }

    LazyColumn(
        modifier = Modifier.background(colors.background.primary),
        state = listState,
        contentPadding = PaddingValues(
            start = spacing.space_xl,
            end = spacing.space_xl,
            bottom = spacing.space_xl,
        ),
        content = {
            list.forEach { calendarItem ->
                when (calendarItem) {
                    is CalendarLazyColumnItem.Header -> {
                        // Lazy list keys must be unique across the whole list, and Compose throws
                        // on a duplicate. Header ids and item ids share one key space, so they
                        // must never collide. The `contentType` values let composition slots be
                        // reused only between rows of the same kind.
                        stickyHeader(
                            key = calendarItem.header.id,
                            contentType = "header",
                        ) {
                            CalendarDayHeader(text = calendarItem.header.formattedDate)
                        }
                    }

                    is CalendarLazyColumnItem.Item -> {
                        // Items are keyed by `item.id`, which keeps each row's state attached to
                        // its item when the list changes or is paged.
                        item(
                            key = calendarItem.item.id,
                            contentType = "item",
                        ) {
                            CalendarListItem(item = calendarItem.item, contract = contract)
                            // The spacer sits inside the same lazy item, so the gap scrolls and is
                            // recycled with its card instead of being a separate row.
                            if (calendarItem.addSpacingBelow) {
                                Spacer(modifier = Modifier.height(spacing.space_lg))
                            }
                        }
                    }
                }
            }
        }
    )

    // The effect runs again only when `dayIndex` changes, so the same index twice in a row would
    // not scroll again. After the instant jump, `resetDayIndex` tells the contract that the
    // request has been handled.
    LaunchedEffect(dayIndex) {
        if (dayIndex != null) {
            listState.scrollToItem(dayIndex)
            contract.resetDayIndex()
        }
    }
}

@Composable
private fun CalendarListItem(
    item: CalendarItemUiState<CalendarItemDataUiState>,
    contract: CalendarScreenContract<CalendarItemDataUiState>,
) {
    // Error items show a failure card whose retry reloads through `onRefresh`. Loading items show
    // a generic event placeholder whatever their final type will be. Only loaded items pick a card
    // from the type of `extraData`.
    when (item) {
        is CalendarItemUiState.Error ->
            FailedCalendarItemCard(
                title = stringResource(R.string.calendar_screen_failed_calendar_event),
                onRetry = contract::onRefresh,
            )

        is CalendarItemUiState.Loading -> EventCardLoading()
        is CalendarItemUiState.Loaded -> {
            // Every card's click handler passes the whole `CalendarItemUiState`, not just `data`,
            // so the contract receives the item's id along with its data.
            when (val data = item.extraData) {
                is AnniversaryUiState -> AnniversaryCard(
                    title = data.title,
                    categoryColors = data.colorAlias.toCategoryColors(),
                    onClick = { contract.onItemClick(item) },
                )

                is BirthdayUiState -> BirthdayCard(
                    title = data.title,
                    categoryColors = data.colorAlias.toCategoryColors(),
                    onClick = { contract.onItemClick(item) },
                )

                is EventUiState -> EventCard(
                    title = data.title,
                    categoryColors = data.colorAlias.toCategoryColors(),
                    dateTimeRange = data.parentDateTimeRange,
                    timeRange = data.timeRange,
                    onClick = { contract.onItemClick(item) },
                    allDay = data.isAllDay,
                    icon = data.colorAlias.getUnknownCategoryIcon(ZestIcon.Building),
                    dateText = data.subCaption,
                )

                is ShiftUiState -> MyShiftCard(
                    dateTimeRange = data.dateTimeRange,
                    title = data.title,
                    categoryColors = data.colorAlias.toCategoryColors(),
                    onClick = { contract.onItemClick(item) },
                )

                is TimeOffUiState -> TimeOffCard(
                    title = data.title,
                    categoryColors = data.colorAlias.toCategoryColors(),
                    dateTimeRange = data.dateTimeRange,
                    onClick = { contract.onItemClick(item) },
                    type = data.statusTagType,
                )

                is EmptyUiState, is UnknownUiState -> EmptyCalendarItemCard(
                    title = stringResource(
                        R.string.calendar_screen_empty_calendar_event,
                    ),
                    40.dp,
                )
            }
        }
    }
}

/**
 * Renders the loaded layout from `PreviewData` with an empty overview configuration. The contract
 * is a `java.lang.reflect.Proxy` over the interface, with calls handled by
 * `ContractPreviewInvocationHandler`. The cast is unchecked because the proxy's generic type is
 * erased at runtime.
 */
@Composable
fun CalendarScreenPreview() {
    CalendarScreen(
        state = CalendarStateHandler.CalendarUiState(
            calendar = PreviewData.calendarUiState,
            items = PreviewData.loadedCalendarItems.toFlatList(),
        ),
        overview = CalendarOverview.Loaded(
            calendars = listOf(),
            configuration = CalendarConfiguration(emptyList(), emptyList()),
            timeOffSystem = null,
        ),
        contract = Proxy.newProxyInstance(
            CalendarScreenContract::class.java.classLoader,
            arrayOf(CalendarScreenContract::class.java),
            ContractPreviewInvocationHandler(CalendarScreenContract::class.java),
        ) as CalendarScreenContract<CalendarItemDataUiState>
    )
}

/**
 * Passing an `Error` overview hides the top bar actions and replaces the body with the retry error
 * content, even though list items are supplied.
 */
@Composable
fun CalendarScreenErrorPreview() {
    CalendarScreen(
        state = CalendarStateHandler.CalendarUiState(
            calendar = PreviewData.calendarUiState,
            items = PreviewData.loadedCalendarItems.toFlatList(),
        ),
        overview = CalendarOverview.Error(IllegalStateException("test")),
        contract = Proxy.newProxyInstance(
            CalendarScreenContract::class.java.classLoader,
            arrayOf(CalendarScreenContract::class.java),
            ContractPreviewInvocationHandler(CalendarScreenContract::class.java),
        ) as CalendarScreenContract<CalendarItemDataUiState>
    )
}

/**
 * Stacks the individual card previews vertically with `space_lg` gaps, so all card variants can be
 * compared side by side.
 */
@Composable
fun CalendarItemCardListPreview() {
    Column(
        modifier = Modifier.padding(spacing.space_xl),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg)
    ) {
        AnniversaryCardPreview()
        BirthdayCardPreview()
        EventCardAllDayPreview()
        UncategorisedEventCardPreview()
        EventCardLoadingPreview()
        MyShiftCardPreview()
        MyShiftEmptyTitlePreview()
        TimeOffCardPreview()
        EventCardMultiDayPreview()
    }
}

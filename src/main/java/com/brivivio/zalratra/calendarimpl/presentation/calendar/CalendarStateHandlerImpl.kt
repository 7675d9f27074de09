/*
 * Builds the calendar screen's state as one flow that merges calendar data, the selected filters,
 * the chosen date and a day index. Each new configuration with categories restarts the inner
 * combine, so work for the old configuration is cancelled. selectDate, setDayIndex and
 * clearDayIndex write to the two state flows that the combine observes, so every change re-emits a
 * state. initialValue gives a loading placeholder over the allowed date range until real data
 * arrives, and day indicators come from the colors of loaded items.
 */
package com.brivivio.zalratra.calendarimpl.presentation.calendar

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.calendar.domain.model.CalendarItem
import com.brivivio.zalratra.calendar.domain.model.CalendarItemFetchStatus
import com.brivivio.zalratra.calendar.domain.usecase.GetCalendarDataUseCase
import com.brivivio.zalratra.calendar.presentation.CalendarBaseStateHandler
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.calendar.presentation.CalendarLazyColumnItem
import com.brivivio.zalratra.calendar.presentation.CalendarStateHandler
import com.brivivio.zalratra.calendar.presentation.toFlatList
import com.brivivio.zalratra.calendar.presentation.utils.DEFAULT_WEEK_START_DAY
import com.brivivio.zalratra.calendar.presentation.utils.MAX_FUTURE_RANGE
import com.brivivio.zalratra.calendar.presentation.utils.MAX_PAST_RANGE
import com.brivivio.zalratra.calendar.presentation.utils.calculateDayIndex
import com.brivivio.zalratra.calendar.presentation.utils.createInitialLoadingState
import com.brivivio.zalratra.calendarimpl.domain.model.CalendarConfiguration
import com.brivivio.zalratra.calendarimpl.domain.usecase.GetCalendarConfigurationUseCase
import com.brivivio.zalratra.calendarimpl.presentation.model.CalendarFilterUi
import com.brivivio.zalratra.calendarimpl.presentation.screen.filter.SelectedFiltersStateHandler
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.DayIndicator
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformLatest
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toJavaLocalDate

class CalendarStateHandlerImpl(
  getCalendarDataUseCase: GetCalendarDataUseCase<CalendarItem>,
  getCalendarConfigurationUseCase: GetCalendarConfigurationUseCase,
  selectedFiltersStateHandler: SelectedFiltersStateHandler,
  timeProvider: TimeProvider,
  timeZone: TimeZone,
  initialDate: LocalDate? = null
) : CalendarStateHandler<CalendarItemDataUiState> {
  /**
   * Resolved once at construction, falling back to today's date in the given time zone; the
   * allowed range and the start date all derive from it, so they stay fixed while the handler
   * lives.
   */
  override val initialDate: LocalDate = initialDate ?: timeProvider.getLocalDate(timeZone)

  private val selectedDate = MutableStateFlow(this.initialDate)
  /**
   * Null means no index has been set; toUiState passes it through unchanged, unlike initialValue,
   * which computes one.
   */
  private val dayIndex = MutableStateFlow<Int?>(null)

  /**
   * Nothing emits until a configuration has categories. Equal configurations do not restart the
   * pipeline. dropWhile skips only the leading empty maps, so an empty map that arrives after data
   * passes through.
   */
  @OptIn(ExperimentalCoroutinesApi::class)
  override val calendarUiState: Flow<CalendarStateHandler.CalendarUiState<CalendarItemDataUiState>> =
    getCalendarConfigurationUseCase.calendarConfiguration.filter { it.calendarItemCategories.isNotEmpty() }
      .distinctUntilChanged().transformLatest { calendarConfig ->
        emitAll(
          combine(
            getCalendarDataUseCase.getCalendarData().dropWhile { it.isEmpty() },
            selectedFiltersStateHandler.filtersUiState.distinctUntilChanged(),
            selectedDate,
            dayIndex
          ) { items, filters, selectedDate, dayIndex ->
            items.toUiState(calendarConfig, filters, selectedDate, dayIndex)
          }
        )
      }

  /**
   * Recomputed on each access but stable, because initialDate never changes.
   */
  override val earliestAllowedDate: LocalDate get() = initialDate.minus(MAX_PAST_RANGE)

  override val latestAllowedDate: LocalDate get() = (initialDate.plus(MAX_FUTURE_RANGE))

  override val initialValue:
    CalendarStateHandler.CalendarUiState<CalendarItemDataUiState> get() {
    // Loading placeholders span earliest to latest allowed date, and the index is taken from that
    // same list so the column opens at initialDate.
    val initialList = createInitialLoadingState<CalendarItemDataUiState>(initialDate, earliestAllowedDate, latestAllowedDate).toFlatList()
    return CalendarStateHandler.CalendarUiState(
      calendar = CalendarBaseStateHandler.UiState(
        selectedDate = initialDate,
        startDate = initialDate,
        dayIndicators = persistentListOf(),
        workWeekStartDay = DEFAULT_WEEK_START_DAY,
        dayIndex = initialList.calculateDayIndex(day = initialDate)
      ),
      items = initialList,
      selectedFilterCount = 0
    )
  }

  override fun selectDate(date: LocalDate) {
    selectedDate.value = date
  }

  override fun setDayIndex(index: Int) {
    dayIndex.value = index
  }

  override fun clearDayIndex() {
    dayIndex.value = null
  }

  private fun Map<LocalDate, CalendarItemFetchStatus<CalendarItem>>.toUiState(
    calendarConfig: CalendarConfiguration,
    filtersUi: PersistentList<CalendarFilterUi>,
    date: LocalDate,
    dayIndex: Int?
  ): CalendarStateHandler.CalendarUiState<CalendarItemDataUiState> {
    // Strip the filter id prefix to get the category ids
    val selectedIds = filtersUi.map { it.id.removePrefix("calendarItems-") }.toSet()
    // Filter ids have the prefix removed; for example, "calendarItems-abc" becomes "abc", and ids
    // without the prefix stay as they are. The set drops duplicates before the ids and a
    // category-to-color map are passed for mapping.
    val calendarItems = this.mapItemsToUiState(selectedIds, calendarConfig.calendarItemCategories.toCategoryIdColorMap()).toFlatList()

    // selectedFilterCount counts the filter entries as given, not the deduplicated ids.
    return CalendarStateHandler.CalendarUiState(
      calendar = CalendarBaseStateHandler.UiState(
        selectedDate = date,
        startDate = initialDate,
        dayIndicators = calendarItems.calculateDayIndicators(),
        dayIndex = dayIndex
      ),
      items = calendarItems,
      selectedFilterCount = filtersUi.size
    )
  }

  /**
   * Only loaded items with a color add a dot. The colors for each date are kept in a set, so two
   * items with the same alias on one date give a single dot. Dates without any colored item get no
   * indicator. mutableMapOf and mutableSetOf keep insertion order, so dates and dots follow their
   * first appearance in the list.
   */
  fun PersistentList<CalendarLazyColumnItem<CalendarItemDataUiState>>.calculateDayIndicators(): ImmutableList<DayIndicator> {
    val indicators = mutableMapOf<LocalDate, MutableSet<ColorAliasUiState>>()
    this.filterIsInstance<CalendarLazyColumnItem.Item<CalendarItemDataUiState>>()
      .mapNotNull { it.item as? CalendarItemUiState.Loaded<CalendarItemDataUiState> }
      .forEach { item ->
        val color = item.extraData.toIndicatorColor() ?: return@forEach
        // Creates the set for a date the first time an item for that date is seen.
        val colors = indicators.getOrPut(item.date) { mutableSetOf() }
        colors.add(color)
      }

    return indicators.map { (date, colors) ->
      DayIndicator(date = date.toJavaLocalDate(), dots = colors.toImmutableList())
    }.toImmutableList()
  }

  /**
   * The when has no else branch, so a new subtype will not compile until it is handled here.
   * Unknown and empty states return null and produce no dot.
   */
  private fun CalendarItemDataUiState.toIndicatorColor(): ColorAliasUiState? {
    return when (this) {
      is EventUiState -> colorAlias
      is TimeOffUiState -> colorAlias
      is AnniversaryUiState -> colorAlias
      is BirthdayUiState -> colorAlias
      is ShiftUiState -> colorAlias
      is UnknownUiState -> null
      is EmptyUiState -> null
    }
  }
}

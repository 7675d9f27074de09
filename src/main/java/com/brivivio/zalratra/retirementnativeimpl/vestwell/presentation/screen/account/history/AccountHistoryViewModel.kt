/*
 * Drives a paged, filterable list of account history events for the screen. Private state flows
 * for events, loading state, open sheet, error, pagination and the two filters are merged into one
 * `uiState`. Screen callbacks change those flows and start either a full reload from page 0
 * (`loadContent`) or an append of the next page (`loadMoreContent`). Both paths share
 * `loadingJob`, so a reload cancels earlier work and a page append waits for it. Navigation goes
 * out as one-off events through a channel rather than through state.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.PageResult
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.RetirementRepository
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Event
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventSubtype
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.model.DateFilterOption
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

internal class AccountHistoryViewModel(
    private val retirementRepository: RetirementRepository
) : ViewModel(),
    UserSessionViewModel,
    AccountHistoryScreenContract {

    /**
     * A non-null error turns the whole screen into `Error`; otherwise `Content` carries every
     * piece of state at once.
     */
    sealed interface UiState {
        data class Content(
            val dateFilter: DateFilterUiState = DateFilterUiState(),
            val typeFilter: TypeFilterUiState = TypeFilterUiState(),
            val sheetState: SheetState = SheetState.None,
            val contentState: ContentState = ContentState.Loading,
            val events: List<EventUiState> = emptyList(),
            val paginationState: PaginationUiState = PaginationUiState(),
        ) : UiState

        data object Error : UiState
    }

    /**
     * `Loading` marks a first or filter-driven load and `Refreshing` a pull-to-refresh; both
     * return to `Idle` once the fetch completes.
     */
    enum class ContentState {
        Idle,
        Loading,
        Refreshing
    }

    sealed interface SheetState {
        data object None : SheetState

        data class DateFilter(val selectedOption: DateFilterOption) : SheetState

        data class TypeFilter(
            val availableTypes: List<EventType>,
            val selectedTypes: List<EventType>
        ) : SheetState
    }

    data class DateFilterUiState(
        val option: DateFilterOption = DateFilterOption.AllTime
    ) {
        /**
         * True only for the `AllTime` option.
         */
        val isDefault: Boolean
            get() = option is DateFilterOption.AllTime
    }

    /**
     * `count` stays null when no types are selected, so an empty selection shows no badge rather
     * than zero.
     */
    data class TypeFilterUiState(
        val count: Int? = null
    )

    data class EventUiState(
        val id: String,
        val date: String,
        val amount: String,
        val type: EventType?,
        val subtype: EventSubtype?,
        val symbol: String?
    )

    /**
     * `nextPage` is the page index to request next: 0 before any load, 1 after the first page,
     * then one more per appended page.
     */
    data class PaginationUiState(
        val nextPage: Int = 0,
        val hasMoreItems: Boolean = false,
        val state: State = State.Idle
    ) {
        enum class State {
            Idle,
            Loading,
            Error
        }
    }

    /**
     * The most recent fetch coroutine, used to cancel a load or to wait for it before appending.
     */
    private var loadingJob: Job? = null

    /**
     * An empty list means no type filter.
     */
    private val typeFilter = MutableStateFlow(emptyList<EventType>())
    private val data = MutableStateFlow(emptyList<Event>())
    private val content = MutableStateFlow(ContentState.Loading)
    private val sheet = MutableStateFlow<SheetState>(SheetState.None)
    /**
     * Holds the exception text of a failed full load; it is cleared when the next load starts.
     */
    private val error = MutableStateFlow<String?>(null)
    private val pagination = MutableStateFlow(PaginationUiState())
    private val dateFilterState = MutableStateFlow(DateFilterUiState())
    /**
     * Example: selecting two types gives a count of 2, and clearing them gives null.
     */
    private val typeFilterState = typeFilter.map {
        TypeFilterUiState(count = if (it.isEmpty()) null else it.size)
    }

    /**
     * With seven flows, `combine` passes an array, so each value is cast by its position; the
     * argument order must match the indices below.
     */
    val uiState: StateFlow<UiState> = combine(
        data,
        content,
        sheet,
        error,
        pagination,
        dateFilterState,
        typeFilterState,
    ) { values ->
        val data = values[0] as List<Event>
        val content = values[1] as ContentState
        val sheet = values[2] as SheetState
        val error = values[3] as String?
        val pagination = values[4] as PaginationUiState
        val dateFilter = values[5] as DateFilterUiState
        val typeFilter = values[6] as TypeFilterUiState
        if (error == null) {
            UiState.Content(
                dateFilter = dateFilter,
                typeFilter = typeFilter,
                sheetState = sheet,
                contentState = content,
                events = data.map { it.toUiState() },
                paginationState = pagination,
            )
        } else {
            UiState.Error
        }
    }.stateInWhileSubscribed(UiState.Content())

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateBack : UiEvent
        data class OpenDetail(val id: String) : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The first page is requested as soon as the view model is created.
     */
    init {
        loadContent()
    }

    override fun onNavigateBack() {
        launch { _uiEvent.send(UiEvent.NavigateBack) }
    }

    override fun onDismissBottomSheet() {
        sheet.value = SheetState.None
    }

    override fun onRefresh() {
        loadContent(refreshState = ContentState.Refreshing)
    }

    override fun onRetryClick() {
        loadContent()
    }

    override fun onEventClick(eventId: String) {
        launch {
            _uiEvent.send(UiEvent.OpenDetail(eventId))
        }
    }

    override fun onDateFilterClick() {
        // The sheet opens with the currently applied option preselected.
        sheet.value = SheetState.DateFilter(dateFilterState.value.option)
    }

    override fun onTypeFilterClick() {
        // Every `EventType` entry is offered, alongside the current selection.
        sheet.value = SheetState.TypeFilter(EventType.entries, typeFilter.value)
    }

    override fun onDateFilterResult(option: DateFilterOption) {
        // Changing a filter reloads from page 0, so pages appended earlier are replaced on
        // success.
        dateFilterState.value = dateFilterState.value.copy(option = option)
        sheet.value = SheetState.None
        loadContent()
    }

    override fun onTypeFilterResult(types: List<EventType>) {
        typeFilter.value = types
        sheet.value = SheetState.None
        loadContent()
    }

    override fun onLoadMoreItems() {
        // Appending only happens when the pagination state is idle and more pages exist. This
        // blocks repeats while a page is loading, and after a failure only the retry click can try
        // again.
        pagination.value
            .takeIf { pagination ->
                pagination.state == PaginationUiState.State.Idle &&
                    pagination.hasMoreItems
            }
            ?.let {
                loadMoreContent()
            }
    }

    override fun onLoadMoreItemsRetryClick() {
        // Retry skips the idle check, because the state is `Error` at that point.
        loadMoreContent()
    }

    private fun loadContent(refreshState: ContentState = ContentState.Loading) {
        // Cancelling the previous job, including a page append, keeps its late results from
        // overwriting this load.
        loadingJob?.cancel()
        loadingJob = launch {
            error.value = null
            content.value = refreshState

            // On failure, the events and pagination already shown are left as they are; only
            // `error` changes.
            when (val result = fetchPage(0)) {
                is PageResult.Error -> error.value = result.exception.toString()
                is PageResult.Success -> {
                    data.value = result.items
                    pagination.update {
                        it.copy(
                            nextPage = 1,
                            hasMoreItems = result.hasNextPage,
                            state = PaginationUiState.State.Idle
                        )
                    }
                }
            }

            // Reached after either outcome; a cancelled job stops inside `fetchPage` and never
            // gets here.
            content.value = ContentState.Idle
        }
    }

    private fun loadMoreContent() {
        // Marked as loading before waiting, so `onLoadMoreItems` rejects further calls during the
        // wait.
        pagination.update { it.copy(state = PaginationUiState.State.Loading) }
        launch {
            // Ensure previous work is finished before loading more
            val previousJob = loadingJob
            previousJob?.join()
            // A newer load took over while waiting; it sets the pagination state itself.
            if (loadingJob !== previousJob) return@launch

            // Stored in `loadingJob` so that a later reload can cancel it and a later append waits
            // for it.
            loadingJob = launch {
                // Read only after the earlier job has finished, so it includes that job's
                // increment. Example: after the first page it is 1, and a successful append raises
                // it to 2.
                val nextPage = pagination.value.nextPage
                when (val result = fetchPage(nextPage)) {
                    is PageResult.Error -> pagination.update {
                        it.copy(state = PaginationUiState.State.Error)
                    }
                    is PageResult.Success -> {
                        // New items are appended after the existing ones.
                        data.value = data.value + result.items
                        pagination.update {
                            it.copy(
                                nextPage = it.nextPage + 1,
                                hasMoreItems = result.hasNextPage,
                                state = PaginationUiState.State.Idle,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The filters are read when the request is made, so a reload started by a filter change uses
     * the new values. An empty type selection is sent as null.
     */
    private suspend fun fetchPage(page: Int): PageResult<Event> {
        return retirementRepository.getEventsPage(
            dateFilterState.value.option.closedRange,
            typeFilter.value.ifEmpty { null },
            page
        )
    }

    /**
     * The date is formatted in the short padded style and the amount by locale; `symbol` is null
     * when the event has no security.
     */
    private fun Event.toUiState(): EventUiState {
        return EventUiState(
            id = id,
            date = tradeDate.format(DateStyle.ShortPadded),
            amount = amount.formatByLocale(),
            type = type,
            subtype = subtype,
            symbol = security?.symbol
        )
    }
}

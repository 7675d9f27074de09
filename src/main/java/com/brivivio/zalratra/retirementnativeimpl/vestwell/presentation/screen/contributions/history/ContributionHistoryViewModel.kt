/*
 * Drives a paged contribution-history screen. Separate state flows hold the loaded items, the
 * loading phase, the open bottom sheet, any error, the pagination and the date and type filters,
 * and they are combined into one UiState that the screen observes. Initial load, retry, refresh
 * and every filter change cancel the running load and fetch page 0 again with the current filters,
 * replacing the list. Loading more waits for the running load, then appends the next page.
 * Navigation is sent as one-off events through a separate channel.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history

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
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Contribution
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.model.DateFilterOption
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class ContributionHistoryViewModel(
    private val retirementRepository: RetirementRepository,
) : ViewModel(), UserSessionViewModel,
    ContributionHistoryScreenContract {

    /**
     * Holds the latest initial or paging load. loadContent cancels it, and loadMoreContent
     * compares against it to tell whether a newer load started while it waited.
     */
    private var loadingJob: Job? = null
    /**
     * An empty list means no type filter; fetchPage sends it to the repository as null.
     */
    private val typeFilter = MutableStateFlow<List<ContributionType>>(emptyList())
    private val data = MutableStateFlow<List<Contribution>>(emptyList())
    private val content = MutableStateFlow(ContentState.Loading)
    private val sheet = MutableStateFlow<SheetState>(SheetState.None)
    private val error = MutableStateFlow<String?>(null)
    private val pagination = MutableStateFlow(PaginationUiState())
    private val dateFilterState = MutableStateFlow(DateFilterUiState())
    /**
     * The count is null rather than 0 when nothing is selected. For example, two selected types
     * give a count of 2.
     */
    private val typeFilterState = typeFilter.map {
        TypeFilterUiState(count = it.takeIf { it.isNotEmpty() }?.count())
    }
    val uiState: StateFlow<UiState> = combine(
        data,
        content,
        sheet,
        error,
        pagination,
        dateFilterState,
        typeFilterState,
    ) { values ->
        // Values arrive in the same order as the flows above
        @Suppress("UNCHECKED_CAST")
        val data = values[0] as List<Contribution>
        val content = values[1] as ContentState
        val sheet = values[2] as SheetState
        val error = values[3] as String?
        val pagination = values[4] as PaginationUiState
        val dateFilterState = values[5] as DateFilterUiState
        val typeFilterState = values[6] as TypeFilterUiState
        // Any non-null error replaces the whole screen with UiState.Error and hides the filters
        // and loaded items until a new load clears the error.
        if (error != null) UiState.Error
        else UiState.Content(
            dateFilter = dateFilterState,
            typeFilter = typeFilterState,
            sheetState = sheet,
            contentState = content,
            contributions = data.map { it.toUiState() },
            paginationState = pagination,
        )
    }.stateInWhileSubscribed(UiState.Content())

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        loadContent()
    }

    /**
     * The parameter lets pull-to-refresh show Refreshing instead of Loading. The phase returns to
     * Idle after both success and error.
     */
    private fun loadContent(contentState: ContentState = ContentState.Loading) {
        // Cancelling first stops an older load, which used stale filters, from overwriting the
        // list after a newer one.
        loadingJob?.cancel()
        loadingJob = launch {
            error.value = null
            content.value = contentState

            val result = fetchPage(page = 0)
            when (result) {
                is PageResult.Error -> error.value = result.exception.toString()
                is PageResult.Success -> {
                    // Page 0 replaces the list rather than appending to it, and nextPage resets to
                    // 1 so paging continues from the second page.
                    data.value = result.items
                    pagination.update {
                        it.copy(
                            nextPage = 1,
                            hasMoreItems = result.hasNextPage,
                            state = PaginationUiState.State.Idle,
                        )
                    }
                }
            }
            // This runs on error too, but uiState still shows Error because error is non-null.
            content.value = ContentState.Idle
        }
    }

    /**
     * The filters are read when the fetch starts, so each request uses whichever date range and
     * types are current at that moment.
     */
    private suspend fun fetchPage(page: Int) = retirementRepository.getContributionsPage(
        range = dateFilterState.value.option.closedRange,
        types = typeFilter.value.takeIf { it.isNotEmpty() },
        page = page,
    )

    override fun onNavigateBack() {
        launch { _uiEvent.send(UiEvent.NavigateBack) }
    }

    override fun onDismissBottomSheet() {
        sheet.value = SheetState.None
    }

    override fun onRefresh() {
        loadContent(contentState = ContentState.Refreshing)
    }

    override fun onRetryClick() {
        loadContent()
    }

    override fun onContributionClick(contributionId: String) {
        launch { _uiEvent.send(UiEvent.OpenDetail(id = contributionId)) }
    }

    override fun onDateFilterClick() {
        // The sheet opens with the current option so the picker can show it as selected.
        sheet.value = SheetState.DateFilter(selectedOption = dateFilterState.value.option)
    }

    override fun onTypeFilterClick() {
        sheet.value = SheetState.TypeFilter(
            availableTypes = ContributionType.entries,
            selectedTypes = typeFilter.value,
        )
    }

    override fun onDateFilterResult(option: DateFilterOption) {
        // Changing the date filter resets the list and paging through loadContent, because items
        // loaded under the old range no longer apply.
        dateFilterState.value = dateFilterState.value.copy(option = option)
        sheet.value = SheetState.None
        loadContent()
    }

    override fun onTypeFilterResult(types: List<ContributionType>) {
        typeFilter.value = types
        sheet.value = SheetState.None
        loadContent()
    }

    override fun onLoadMoreItems() {
        val value = pagination.value
        // The guard rejects calls while a page is in flight, after a failed page, or after the
        // last page. onLoadMoreItemsRetryClick skips it so a failed page can be requested again.
        if (value.state == PaginationUiState.State.Idle && value.hasMoreItems) loadMoreContent()
    }

    override fun onLoadMoreItemsRetryClick() {
        loadMoreContent()
    }

    private fun loadMoreContent() {
        // The state is set to Loading synchronously, so repeated scroll callbacks arrive before
        // the coroutine runs and are rejected by the guard.
        pagination.update { it.copy(state = PaginationUiState.State.Loading) }
        launch {
            val previousJob = loadingJob
            // Waiting for the running load keeps a page from being appended before page 0 has
            // replaced the list.
            previousJob?.join()
            // A newer load took over while waiting; it sets the pagination state itself.
            if (loadingJob !== previousJob) return@launch
            // Storing the paging job in loadingJob lets a later filter change or refresh cancel
            // it.
            loadingJob = launch {
                val nextPage = pagination.value.nextPage
                val result = fetchPage(page = nextPage)
                when (result) {
                    is PageResult.Error -> pagination.update { it.copy(state = PaginationUiState.State.Error) }
                    is PageResult.Success -> {
                        // New items are appended to the existing list, so the screen keeps earlier
                        // pages.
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

    enum class ContentState {
        Idle,
        Loading,
        Refreshing,
    }

    sealed interface SheetState {
        data object None : SheetState
        data class DateFilter(val selectedOption: DateFilterOption) : SheetState
        data class TypeFilter(
            val availableTypes: List<ContributionType>,
            val selectedTypes: List<ContributionType>,
        ) : SheetState
    }

    sealed interface UiState {
        data object Error : UiState
        data class Content(
            val dateFilter: DateFilterUiState = DateFilterUiState(),
            val typeFilter: TypeFilterUiState = TypeFilterUiState(),
            val sheetState: SheetState = SheetState.None,
            val contentState: ContentState = ContentState.Loading,
            val contributions: List<ContributionUiState> = emptyList(),
            val paginationState: PaginationUiState = PaginationUiState(),
        ) : UiState
    }

    data class DateFilterUiState(
        val option: DateFilterOption = DateFilterOption.AllTime,
    ) {
        /**
         * AllTime counts as the default, which the screen can use to show that no date filter is
         * active.
         */
        val isDefault get() = option is DateFilterOption.AllTime
    }

    data class TypeFilterUiState(
        val count: Int? = null,
    )

    data class ContributionUiState(
        val id: String,
        val date: String,
        val amount: String,
        val type: ContributionType?,
    )

    data class PaginationUiState(
        val nextPage: Int = 0,
        val hasMoreItems: Boolean = false,
        val state: State = State.Idle,
    ) {
        enum class State { Idle, Loading, Error }
    }

    /**
     * Converts a domain contribution into display strings, formatting the trade date in the padded
     * short style and the amount by locale.
     */
    private fun Contribution.toUiState() = ContributionUiState(
        id = id,
        date = tradeDate.format(DateStyle.ShortPadded),
        amount = amount.formatByLocale(),
        type = type,
    )

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateBack : UiEvent
        data class OpenDetail(val id: String) : UiEvent
    }
}

/*
 * Loads a paged, searchable list of the user's team members from the repository and turns it into
 * screen state plus one-off navigation events. User actions and debounced search text become fetch
 * requests on a shared flow. A single collector runs each request through fetch, which writes the
 * list, pagination and progress flags into state flows, and uiState combines them. The collectors
 * are bound in init before the first load is emitted, because a shared flow with no replay keeps
 * nothing for a subscriber that arrives later. A null list result means loading; a retry sets it
 * back to null.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.SEARCH_DEBOUNCE
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordMyTeamMember
import com.brivivio.zalratra.singleemployeerecordimpl.domain.repository.SingleEmployeeRecordTeamRepository
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

class SingleEmployeeRecordTeamViewModel(
    private val singleEmployeeRecordTeamRepository: SingleEmployeeRecordTeamRepository,
) : ViewModel(), UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val myTeamResult: MutableStateFlow<Result<List<SingleEmployeeRecordMyTeamMember>>?> = MutableStateFlow(null)
    private val showSearch = MutableStateFlow(ShowSearchState.Undefined)
    private val searchQuery = MutableStateFlow("")
    private val searchInProgress = MutableStateFlow(false)
    private val pagination = MutableStateFlow(Pagination())

    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never suspends or fails. If requests
     * pile up, only the newest is kept, and collectLatest also cancels a fetch that is still
     * running when a newer request arrives.
     */
    private val fetchRequest = MutableSharedFlow<FetchRequest>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Each member's name is the preferred name, or else the first name, then a space and the last
     * name; preferred name null, first name X and last name Y give "X Y". The state starts as
     * Loading until the combined flows produce a value.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            myTeamResult,
            showSearch,
            searchQuery,
            searchInProgress,
            pagination,
        ) { result, showSearch, searchQuery, searchInProgress, pagination ->
            when {
                // Null covers both the first load and the moment after a retry resets the result.
                result == null -> UiState.Loading
                result.isSuccess -> UiState.Loaded(
                    myTeamMembers = result.getOrThrow().map { myTeamMember ->
                        UiState.Loaded.MyTeamMemberUiState(
                            personId = myTeamMember.personId,
                            employeeId = myTeamMember.employeeId,
                            companyId = myTeamMember.companyId,
                            imageUrl = myTeamMember.imageUrl,
                            name = (myTeamMember.preferredName ?: myTeamMember.firstName) + " " + myTeamMember.lastName,
                            title = myTeamMember.title,
                        )
                    }.toImmutableList(),
                    showSearch = showSearch == ShowSearchState.Show,
                    searchQuery = searchQuery,
                    searchInProgress = searchInProgress,
                    paginationState = pagination.state,
                )

                else -> UiState.Error
            }
        },
        UiState.Loading,
    )

    init {
        bindFetchRequests()
        bindSearch()
        fetchRequest.tryEmit(FetchRequest.Load(""))
    }

    /**
     * Runs only when a next-page token exists, a list has loaded and no page is already loading.
     * An Error pagination state passes the check, so calling this again after a failure retries
     * the same page.
     */
    fun onLoadMoreItems() {
        if (pagination.value.hasMoreItems &&
            myTeamResult.value?.isSuccess == true &&
            pagination.value.state != PaginationState.Loading
        ) {
            fetchRequest.tryEmit(FetchRequest.LoadMore(sanitizeSearchQuery(searchQuery.value)))
        }
    }

    fun onRetryButtonClick() {
        // Clearing the result shows Loading again, and it also makes fetch leave searchInProgress
        // false, since no list is loaded.
        myTeamResult.value = null
        fetchRequest.tryEmit(FetchRequest.Load(sanitizeSearchQuery(searchQuery.value)))
    }

    fun showSearch(show: Boolean) {
        // Only the first call decides visibility; later calls are ignored once the state is Show
        // or Hide.
        if (showSearch.value == ShowSearchState.Undefined) {
            showSearch.value = if (show) ShowSearchState.Show else ShowSearchState.Hide
        }
    }

    fun onSearchQuery(query: String) {
        searchQuery.value = query
    }

    fun onViewPersonRecordClick(myTeamMember: UiState.Loaded.MyTeamMemberUiState) {
        val event = UiEvent.OpenSingleEmployeeRecord(
            myTeamMember.personId,
            employeeId = myTeamMember.employeeId,
            companyId = myTeamMember.companyId,
        )
        // Events go through the channel so each is delivered once rather than kept as state.
        launch {
            _uiEvent.send(event)
        }
    }

    fun onGiveRecognitionClick(myTeamMember: UiState.Loaded.MyTeamMemberUiState) {
        val event = UiEvent.GiveRecognition(
            employeeId = myTeamMember.employeeId,
            companyId = myTeamMember.companyId,
            fullName = myTeamMember.name,
        )
        launch {
            _uiEvent.send(event)
        }
    }

    /**
     * Short queries become "" before the debounce, so typing one letter after an empty box yields
     * "" again and distinctUntilChanged drops it. drop(1) skips the first empty value, because
     * init has already requested that load. Typing "ab" then emits Load("ab").
     */
    private fun bindSearch() = launch {
        searchQuery
            .map(::sanitizeSearchQuery)
            .debounce(SEARCH_DEBOUNCE)
            .distinctUntilChanged()
            .drop(1)
            .collectLatest {
                fetchRequest.tryEmit(FetchRequest.Load(it))
            }
    }

    private fun bindFetchRequests() = launch {
        fetchRequest
            // loading more needs an already loaded list, otherwise do a full load
            .map {
                when (it) {
                    is FetchRequest.Load -> it
                    is FetchRequest.LoadMore -> if (myTeamResult.value?.isSuccess != true) {
                        FetchRequest.Load(it.query)
                    } else {
                        it
                    }
                }
            }
            .collectLatest { request ->
                fetch(request)
            }
    }

    // queries shorter than two characters search for everything
    private fun sanitizeSearchQuery(query: String): String {
        return if (query.length > 1) query else ""
    }

    private suspend fun fetch(request: FetchRequest) {
        when (request) {
            is FetchRequest.Load -> {
                // the search progress is shown only when a list has already been loaded
                searchInProgress.value = myTeamResult.value?.isSuccess == true
                // Resets the token so a new query never continues paging from an older one.
                pagination.value = Pagination()
                val result = singleEmployeeRecordTeamRepository.searchMyTeam(
                    request.query,
                    null,
                )
                // Only the page's items are kept in the result; a failure is carried over with its
                // exception, and the UI then shows Error.
                myTeamResult.value = result
                    .map { it.items }
                    .fold(
                        onSuccess = { Result.success(it) },
                        onFailure = { Result.failure(it) },
                    )
                // On failure the pagination stays at its default, with no token, so hasMoreItems
                // is false and onLoadMoreItems does nothing until a retry.
                result.onSuccess {
                    pagination.value = pagination.value.copy(
                        nextPageToken = it.nextPageToken,
                        state = PaginationState.Idle,
                    )
                }
                searchInProgress.value = false
            }

            is FetchRequest.LoadMore -> {
                // Marking Loading first blocks further onLoadMoreItems calls while this page is
                // fetched.
                pagination.value = pagination.value.copy(state = PaginationState.Loading)
                val result = singleEmployeeRecordTeamRepository.searchMyTeam(
                    request.query,
                    pagination.value.nextPageToken,
                )
                // The repository call reads the token stored by the previous successful page.
                result
                    .onSuccess { page ->
                        val myTeamMembers = myTeamResult.value?.getOrNull() ?: listOf()
                        myTeamResult.value = Result.success(myTeamMembers + page.items)
                        pagination.value = pagination.value.copy(
                            nextPageToken = page.nextPageToken,
                            state = PaginationState.Idle,
                        )
                    }
                    .onFailure {
                        // A failed page keeps the loaded list and the old token, so the screen
                        // stays Loaded and only pagination shows the error.
                        pagination.value = pagination.value.copy(state = PaginationState.Error)
                    }
            }
        }
    }

    private sealed interface FetchRequest {
        val query: String

        data class Load(
            override val query: String,
        ) : FetchRequest

        data class LoadMore(
            override val query: String,
        ) : FetchRequest
    }

    sealed interface UiState {
        data object Loading : UiState

        data object Error : UiState

        data class Loaded(
            val myTeamMembers: ImmutableList<MyTeamMemberUiState>,
            val showSearch: Boolean,
            val searchQuery: String,
            val searchInProgress: Boolean,
            val paginationState: PaginationState = PaginationState.Idle,
        ) : UiState {
            data class MyTeamMemberUiState(
                val personId: String,
                val employeeId: String,
                val companyId: String,
                val imageUrl: String?,
                val name: String,
                val title: String?,
            )
        }
    }

    data class Pagination(
        val nextPageToken: String? = null,
        val state: PaginationState = PaginationState.Idle,
    ) {
        /**
         * Computed once per instance; every copy builds a new instance, so the value follows the
         * new token.
         */
        val hasMoreItems = nextPageToken != null
    }

    /**
     * Undefined lets the first showSearch call choose Show or Hide, after which the value is
     * fixed.
     */
    private enum class ShowSearchState {
        Undefined,
        Show,
        Hide
    }

    enum class PaginationState {
        Idle,
        Loading,
        Error,
    }

    sealed interface UiEvent : PctyUiEvent {
        data class OpenSingleEmployeeRecord(
            val personId: String,
            val employeeId: String,
            val companyId: String,
        ) : UiEvent

        data class GiveRecognition(
            val employeeId: String,
            val companyId: String,
            val fullName: String,
        ) : UiEvent
    }
}

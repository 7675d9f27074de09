/*
 * Drives the recognition leaderboard screen by merging this screen's recipient and badge filters
 * with filters supplied by the parent. Each distinct merged list triggers a fresh first-page fetch
 * from RecognitionRepository. Results land in a single UiState StateFlow that moves from null to
 * Loading to Loaded or Error, and further pages are appended through a token-based load-more path.
 * Two job fields let a new first-page request cancel and await any earlier first-page or load-more
 * request, so only the newest query writes the list. Navigation and picker requests go out through
 * a UiEvent channel, and screen views and sort taps are reported to analytics.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchBoxItemUi
import com.brivivio.zalratra.coredata.serialization.toJson
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.RecipientOptionUiModel
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.LeaderboardAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterType
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.OpenProfileLogger
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardItemUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.toDomain
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.toUi
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.FilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.RecipientFilterUiModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * parentFilters is only read through its Loaded emissions. Until both it and the instance filters
 * have produced one, no leaderboard request is made.
 */
class LeaderboardViewModel(
    getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    parentFilters: Flow<RecognitionFilterState>,
    private val recognitionRepository: RecognitionRepository,
    private val recognitionFilterRepository: RecognitionFilterRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : LeaderboardScreenContract, ViewModel(), UserSessionViewModel {

    /**
     * Starts with the repository's current sort type so the first fetch and the sort selector
     * agree. leaderboardState stays null until the first merged filter list arrives.
     */
    private val _uiState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState(leaderboardSortType = recognitionRepository.leaderboardSortType.value.toUi()))
    val uiState = _uiState.asStateFlow()
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Read once at construction and passed to every first-page and next-page request.
     */
    private val imageBaseUrl: String = getSelectedApiEnvironmentUseCase.getImageBaseUrl()

    /**
     * getLeaderboardJob holds the newest first-page request and onLoadMoreJob the newest next-page
     * request. Both are cancelled and awaited before a new first page is fetched.
     */
    private var getLeaderboardJob: Job? = null
    private var onLoadMoreJob: Job? = null

    /**
     * Latest merged filter list, written by filterQueryState before its downstream sees it, so
     * refresh, sort changes and load-more reuse the filters currently applied. It is empty until
     * the first merged emission.
     */
    private var lastKnownFilters = emptyList<RecognitionFilter>()

    private fun observeFiltersToFetchLeaderboard() {
        // Each merged list first cancels and awaits running requests, then rebuilds the filter
        // chips. Only recipient and badge filters become chip models; any other filter type is
        // left out of the chips but is still sent with the request.
        filterQueryState.onEach {
            getLeaderboardJob?.cancelAndJoin()
            onLoadMoreJob?.cancelAndJoin()
            _uiState.update { uiState ->
                uiState.copy(
                    filtersUiState = UiState.FiltersUiState(it.mapNotNull { filter ->
                        when (filter) {
                            is RecognitionFilter.RecipientFilter -> RecipientFilterUiModel.from(
                                filter,
                            )

                            is RecognitionFilter.BadgeFilter -> BadgeFilterUiModel.from(filter)
                            else -> null
                        }
                    })
                )
            }
            // lastKnownFilters equals the list just received here, because the onEach in
            // filterQueryState has already run.
            getLeaderboard(lastKnownFilters, uiState.value.leaderboardSortType)
        }.launchIn(viewModelScope)
    }

    private fun getLeaderboard(
        filters: List<RecognitionFilter>,
        sortType: LeaderboardSortUiType
    ) {
        // The previous job is captured before the field is replaced so the new coroutine can
        // cancel it. Reading the field inside the coroutine would find the new job itself.
        val previousLeaderboardJob = getLeaderboardJob
        getLeaderboardJob = launch {
            // Earlier first-page and load-more requests are cancelled and awaited so their results
            // cannot overwrite the list built by this request.
            previousLeaderboardJob?.cancelAndJoin()
            onLoadMoreJob?.cancelAndJoin()
            // Loading replaces any loaded items, so the list is emptied while the first page is
            // fetched.
            _uiState.update { it.copy(leaderboardState = UiState.LeaderboardUiState.Loading) }
            // A null nextPageToken asks for the first page.
            recognitionRepository.getLeaderboard(
                filters = filters,
                limit = PAGE_LIMIT,
                sort = sortType.toDomain(),
                imageBaseUrl = imageBaseUrl,
                nextPageToken = null
            ).onSuccess { leaderboard ->
                _uiState.value = _uiState.value.copy(
                    leaderboardState = UiState.LeaderboardUiState.Loaded(
                        items = leaderboard.items.map { it.toUi() },
                        pagination = UiState.LeaderboardUiState.Loaded.Pagination.Idle,
                        nextPageToken = leaderboard.nextPageToken
                    ),
                    leaderboardSortType = sortType,
                    isRefreshing = false
                )
            }.onFailure {
                // The sort type is committed only on success. If a switch from Received to Given
                // fails, leaderboardSortType still reads Received and the Error state carries its
                // default common message.
                _uiState.value = _uiState.value.copy(
                    leaderboardState = UiState.LeaderboardUiState.Error(),
                    isRefreshing = false
                )
            }
        }
    }

    /**
     * Recipient and Badge filters owned by this screen; the parent's filters arrive through the
     * constructor instead.
     */
    private val instanceFilters: Flow<RecognitionFilterState> =
        recognitionFilterRepository.getRecognitionFilterState(
            listOf(
                RecognitionFilterType.Recipient,
                RecognitionFilterType.Badge
            )
        )

    /**
     * combine waits for one Loaded value from each side, then emits instance filters followed by
     * parent filters. distinctUntilChanged keeps a repeated identical list from starting another
     * fetch.
     */
    private val filterQueryState: Flow<List<RecognitionFilter>> = combine(
        instanceFilters.filterIsInstance<RecognitionFilterState.Loaded>().map { it.filters },
        parentFilters.filterIsInstance<RecognitionFilterState.Loaded>().map { it.filters },
    ) { instanceFilters, parentFilters ->
        instanceFilters + parentFilters
    }
        .distinctUntilChanged()
        .onEach { lastKnownFilters = it }

    // Runs after the filter flows above have been initialized
    init {
        trackAnalyticsActionUseCase(LeaderboardAnalyticsEvent.screenPresentation)
        observeFiltersToFetchLeaderboard()
    }

    /**
     * isRefreshing is raised here and lowered by getLeaderboard when its request succeeds or
     * fails.
     */
    override fun onPullToRefresh() {
        launch {
            _uiState.update { it.copy(isRefreshing = true) }
            getLeaderboard(
                filters = lastKnownFilters,
                sortType = uiState.value.leaderboardSortType
            )
        }
    }

    /**
     * The recipient picker receives the current selection, serialized as JSON of people-finder
     * search items, so it can show the existing choices. Filter types other than recipient and
     * badge do nothing.
     */
    override fun onItemFilterClick(filter: FilterUiModel) {
        launch {
            when (filter) {
                is RecipientFilterUiModel -> _uiEvent.send(
                    UiEvent.ShowRecipientFilterPicker(
                        selectedRecipientsJson = filter.selected
                            .map(RecipientOptionUiModel.Companion::toPeopleFinderSearchItem)
                            .toJson(),
                    )
                )

                is BadgeFilterUiModel -> _uiEvent.send(UiEvent.ShowBadgeFilterPicker)
                else -> Unit
            }
        }
    }

    /**
     * The when lists both sort types without an else branch, so adding a LeaderboardSortUiType
     * value stops this from compiling until it gets an analytics event.
     */
    override fun onSortTypeClick(sortType: LeaderboardSortUiType) {
        val analyticsEvent = when (sortType) {
            LeaderboardSortUiType.Received -> LeaderboardAnalyticsEvent.receivedButtonTapped
            LeaderboardSortUiType.Given -> LeaderboardAnalyticsEvent.givenButtonTapped
        }
        trackAnalyticsActionUseCase(analyticsEvent)
        getLeaderboard(
            filters = lastKnownFilters,
            sortType = sortType
        )
    }

    /**
     * No request is started here; any reload from this action can only come through
     * filterQueryState emitting a different merged list.
     */
    override fun onFilterResetClick() {
        recognitionFilterRepository.resetFilters()
    }

    /**
     * Each picked people-finder item is copied field by field into a recipient filter option, and
     * the whole list is handed to the repository at once.
     */
    override fun onApplyRecipientsFilter(selectedRecipients: List<PeopleFinderSearchBoxItemUi>) {
        recognitionFilterRepository.applyRecipientsFilter(selectedRecipients.map { recipient ->
            RecognitionFilterOption.Recipient(
                employeeId = recipient.employeeId,
                companyId = recipient.companyId,
                name = recipient.name,
                isMe = recipient.isMe,
            )
        })
    }

    override fun onLoadMoreLeaderboardItems() {
        val state = uiState.value.leaderboardState as? UiState.LeaderboardUiState.Loaded
        // Returns early when the list is not Loaded, when a next page is already loading, or when
        // there is no next-page token. A previous Pagination.Error does not block, so calling
        // again retries.
        if (state?.pagination == UiState.LeaderboardUiState.Loaded.Pagination.Loading || state?.hasMore() != true) return
        _uiState.update {
            it.copy(
                leaderboardState = state.copy(
                    pagination = UiState.LeaderboardUiState.Loaded.Pagination.Loading
                )
            )
        }
        // The request uses the token and items captured in state. If a new first page starts
        // meanwhile, getLeaderboard cancels this job before its result can be appended.
        onLoadMoreJob = launch {
            // With PAGE_LIMIT 20, a first page of 20 items plus a next page of 20 gives 40 items.
            // When a response has no token, hasMore turns false and later calls return early. On
            // failure the shown items stay, and only the pagination row gets an offline or common
            // error message.
            recognitionRepository.getLeaderboard(
                filters = lastKnownFilters,
                limit = PAGE_LIMIT,
                sort = uiState.value.leaderboardSortType.toDomain(),
                imageBaseUrl = imageBaseUrl,
                nextPageToken = state.nextPageToken
            ).onSuccess { leaderboard ->
                _uiState.value = uiState.value.copy(
                    leaderboardState = UiState.LeaderboardUiState.Loaded(
                        items = state.items + leaderboard.items.map { it.toUi() },
                        pagination = UiState.LeaderboardUiState.Loaded.Pagination.Idle,
                        nextPageToken = leaderboard.nextPageToken
                    )
                )
            }.onFailure { error ->
                _uiState.value = uiState.value.copy(
                    leaderboardState = state.copy(
                        pagination = UiState.LeaderboardUiState.Loaded.Pagination.Error(
                            errorMessage = when (error.mapToDomainError()) {
                                is NoInternetConnectionError -> UiText.StringResource(CoreR.string.no_internet_connection)
                                else -> UiText.StringResource(R.string.rnr_insights_error_common_message)
                            }
                        )
                    )
                )
            }
        }
    }

    /**
     * The person's type is passed to OpenProfileLogger with a call-site tag before navigating.
     * Navigation uses the company and employee ids from the person's social profile.
     */
    override fun onProfileClick(person: Person) {
        OpenProfileLogger.logInvalidTypeForProfile(
            person.type,
            "LeaderboardViewModel#onProfileClick"
        )
        val profile = person.socialProfile
        launch {
            _uiEvent.send(
                UiEvent.NavigateToSocialProfile(
                    companyId = profile.companyId,
                    employeeId = profile.employeeId
                )
            )
        }
    }

    override fun onBackButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * leaderboardSortType has no default because it is taken from the repository at construction.
     */
    data class UiState(
        val filtersUiState: FiltersUiState = FiltersUiState(emptyList()),
        val leaderboardState: LeaderboardUiState? = null,
        val leaderboardSortType: LeaderboardSortUiType,
        val isRefreshing: Boolean = false,
    ) {
        data class FiltersUiState(val filters: List<FilterUiModel>)

        /**
         * Loading and Error hold no items, so Loaded is the only state load-more works from.
         */
        sealed interface LeaderboardUiState {
            data object Loading : LeaderboardUiState

            data class Loaded(
                val items: List<LeaderboardItemUiModel>,
                val pagination: Pagination,
                val nextPageToken: String? = null,
            ) : LeaderboardUiState {
                /**
                 * Tracks the next-page request separately from the first-page state, so a failed
                 * next page keeps the items already shown.
                 */
                sealed class Pagination {
                    data object Idle : Pagination()
                    data object Loading : Pagination()
                    data class Error(val errorMessage: UiText) : Pagination()
                }

                /**
                 * A null token means the last page has been reached.
                 */
                fun hasMore(): Boolean = nextPageToken != null
            }

            data class Error(
                val errorMessage: UiText = UiText.StringResource(R.string.rnr_insights_error_common_message)
            ) : LeaderboardUiState
        }
    }

    /**
     * Navigation and picker requests are sent through the event channel rather than kept in
     * UiState.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class ShowRecipientFilterPicker(
            val selectedRecipientsJson: String,
        ) : UiEvent

        data object ShowBadgeFilterPicker : UiEvent

        data class NavigateToSocialProfile(
            val companyId: String,
            val employeeId: String
        ) : UiEvent

        data object NavigateUp : UiEvent
    }

    companion object {
        /**
         * Page size sent with every first-page and next-page request.
         */
        const val PAGE_LIMIT = 20
    }
}

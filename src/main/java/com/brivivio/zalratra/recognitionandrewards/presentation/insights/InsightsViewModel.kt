/*
 * Backs the recognition Insights screen: it follows the repository's filter state, turns loaded
 * filters into chip models, and reloads the given-and-received card and the top leaderboard card
 * whenever the loaded filter list changes. All screen state lives in one MutableStateFlow of
 * UiState that is changed through copy. Navigation and picker requests go out as one-off events on
 * a UiEventChannel. Each new filter list is stored in lastKnownFilters, which pull-to-refresh and
 * sort toggles reuse. The leaderboard sort is seeded from the repository and written back after
 * each toggle.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.InsightsAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterType
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.OpenProfileLogger
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.GivenAndReceivedUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardItemUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.toDomain
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.toUi
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.toggled
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.DateRangeFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.FilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.PeopleGroupFilterUiModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Sent as the limit of every top-leaderboard request, so the card asks for three entries.
 */
private const val LEADERBOARD_ITEM_LIMIT = 3

class InsightsViewModel(
    getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val recognitionRepository: RecognitionRepository,
    private val recognitionFilterRepository: RecognitionFilterRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel, InsightsContract {

    /**
     * Null card states mean no load has started yet; loadData moves both to Loading and then to
     * Loaded or Error. leaderboardSortType has no default and is filled from the repository when
     * the view model is built.
     */
    data class UiState(
        val filtersUiState: FiltersUiState = FiltersUiState(filters = listOf()),
        val givenAndReceivedState: GivenAndReceivedUiState? = null,
        val leaderboardState: LeaderboardUiState? = null,
        val leaderboardSortType: LeaderboardSortUiType,
        val isRefreshing: Boolean = false,
    ) {

        sealed interface LeaderboardUiState {
            data object Loading : LeaderboardUiState

            data class Loaded(
                val items: List<LeaderboardItemUiModel>
            ) : LeaderboardUiState

            data class Error(
                val errorMessage: UiText
            ) : LeaderboardUiState
        }

        sealed interface GivenAndReceivedUiState {
            data object Loading : GivenAndReceivedUiState

            data class Loaded(
                val data: GivenAndReceivedUiModel
            ) : GivenAndReceivedUiState

            data class Error(
                val errorMessage: UiText
            ) : GivenAndReceivedUiState
        }

        data class FiltersUiState(
            val filters: List<FilterUiModel>
        ) {
            /**
             * Computed anew for each FiltersUiState instance, so every copy with new chips
             * recounts; two chips with one selected give 1.
             */
            val activeFiltersCount: Int = filters.count { it.isSelected }
            /**
             * The first selected people-group chip, or null when none is selected; the as? cast
             * narrows the type for callers.
             */
            val selectedPeopleGroupFilter: PeopleGroupFilterUiModel? =
                filters.firstOrNull { it is PeopleGroupFilterUiModel && it.isSelected } as? PeopleGroupFilterUiModel
        }
    }

    /**
     * Reads the repository's current sort value synchronously, so the first leaderboard request
     * uses the stored sort.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(
        UiState(
            leaderboardSortType = recognitionRepository.leaderboardSortType.value.toUi()
        )
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateToLeaderboard : UiEvent

        data class ShowPeopleGroupFilterPicker(
            val filter: PeopleGroupFilterUiModel
        ) : UiEvent

        data class ShowDateRangeFilterPicker(
            val filter: DateRangeFilterUiModel
        ) : UiEvent


        data class NavigateToSocialProfile(
            val companyId: String,
            val employeeId: String
        ) : UiEvent
    }

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Resolved once at construction and passed with each leaderboard request.
     */
    private val imageBaseUrl = getSelectedApiEnvironmentUseCase.getImageBaseUrl()

    /**
     * Only these two filter types are requested; toFilterUiModels also drops any other filter it
     * receives, so no chip is built for it.
     */
    private val filterTypes = listOf(
        RecognitionFilterType.PeopleGroup,
        RecognitionFilterType.DateRange,
    )
    /**
     * Empty until the first loaded state passes through filterQueryState, so a refresh or sort
     * toggle before then queries with no filters.
     */
    private var lastKnownFilters = emptyList<RecognitionFilter>()
    /**
     * Collected by two coroutines: one builds the chips, and the other reads it through
     * filterQueryState to load the card data.
     */
    private val filterState = recognitionFilterRepository.getRecognitionFilterState(filterTypes = filterTypes)

    // Remembers the latest applied filters so refresh and sort changes can reuse them.
    private val filterQueryState: Flow<List<RecognitionFilter>> = filterState
        .filterIsInstance<RecognitionFilterState.Loaded>()
        .map { it.filters }
        .distinctUntilChanged()
        .onEach { lastKnownFilters = it }

    /**
     * Properties initialise in textual order, so this block must stay below _uiState, filterState
     * and filterQueryState, which the launched observers read. The screen-presentation event is
     * tracked once per view model instance.
     */
    init {
        trackAnalyticsActionUseCase(action = InsightsAnalyticsEvent.screenPresentation)
        observeFilters()
        observeFiltersToFetchCardData()
    }

    /**
     * Sends the picker event for the two supported chip types and ignores any other; unlike
     * sendItemFilterEvent it records no tap analytics.
     */
    override fun onItemFilterClick(filter: FilterUiModel) {
        launch {
            when (filter) {
                is PeopleGroupFilterUiModel -> _uiEvent.send(uiEvent = UiEvent.ShowPeopleGroupFilterPicker(filter))
                is DateRangeFilterUiModel -> _uiEvent.send(uiEvent = UiEvent.ShowDateRangeFilterPicker(filter))
                else -> Unit
            }
        }
    }

    /**
     * Starts the Insights trace, which loadData completes at its end, and reloads both cards with
     * the last known filters. This load runs outside the filter collector, so a filter change does
     * not cancel it.
     */
    override fun onPullToRefresh() {
        launch {
            PerformanceMonitor.startAutoclosingTraces(this@InsightsViewModel, Trace.RnR.Insights)
            loadData(filters = lastKnownFilters, isRefreshing = true)
        }
    }

    /**
     * Only records analytics; the cards reload when filterState emits a changed filter list, not
     * from here.
     */
    fun onPeopleGroupFilterPickerResult(selectedOption: RecognitionFilterOption.PeopleGroup) {
        trackAnalyticsActionUseCase(InsightsAnalyticsEvent.peopleGroupFilterApplied(selectedOption))
    }

    /**
     * Same as the people-group result: analytics only, with data reloading through the filter
     * flow.
     */
    fun onDateRangeFilterPickerResult(selectedOption: DateRangePickerResult) {
        trackAnalyticsActionUseCase(InsightsAnalyticsEvent.dateRangeFilterApplied(dateRange = selectedOption))
    }

    /**
     * Shows Loading on the leaderboard card only, tracks the newly chosen sort and fetches with
     * the last known filters. The new sort is kept only when that fetch loads; for example, if the
     * current sort is Given and the fetch fails, the card shows Error, the sort stays Given, and
     * Given is still written to the repository.
     */
    override fun onLeaderboardSortClick(currentSortType: LeaderboardSortUiType) {
        launch {
            _uiState.update { it.copy(leaderboardState = UiState.LeaderboardUiState.Loading) }
            val newSortType = currentSortType.toggled

            when (newSortType) {
                LeaderboardSortUiType.Received -> {
                    trackAnalyticsActionUseCase(InsightsAnalyticsEvent.leaderboardCardReceivedSelected)
                }

                LeaderboardSortUiType.Given -> {
                    trackAnalyticsActionUseCase(InsightsAnalyticsEvent.leaderboardCardGivenSelected)
                }
            }

            // coroutineScope returns only after its async child finishes, so this Deferred is
            // already complete and await returns at once.
            val leaderboardUiState = getLeaderboardAsync(lastKnownFilters, newSortType).await()
            val finalSortType = if (leaderboardUiState is UiState.LeaderboardUiState.Loaded) {
                newSortType
            } else {
                currentSortType
            }

            // Written on success and failure alike, so the repository holds the sort now shown.
            recognitionRepository.setLeaderboardSortType(finalSortType.toDomain())
            _uiState.update {
                it.copy(
                    leaderboardState = leaderboardUiState,
                    leaderboardSortType = finalSortType
                )
            }
        }
    }

    override fun onLeaderboardCardViewAllClick() {
        trackAnalyticsActionUseCase(InsightsAnalyticsEvent.leaderboardCardViewAllButtonTapped)
        launch { _uiEvent.send(uiEvent = UiEvent.NavigateToLeaderboard) }
    }

    /**
     * Only asks the repository to reset; the chips and cards change when filterState next emits.
     */
    override fun onResetFiltersButtonClick() {
        recognitionFilterRepository.resetFilters()
    }

    /**
     * The person is passed to the profile logger on every click, whatever its type; navigation
     * then uses the ids from the social profile.
     */
    override fun onProfileClick(person: Person) {
        OpenProfileLogger.logInvalidTypeForProfile(
            personType = person.type,
            methodName = "InsightsViewModel#onProfileClick"
        )

        val socialProfile = person.socialProfile
        launch {
            _uiEvent.send(
                uiEvent = UiEvent.NavigateToSocialProfile(
                    companyId = socialProfile.companyId,
                    employeeId = socialProfile.employeeId
                )
            )
        }
    }

    /**
     * collectLatest maps every state to chips; any state other than Loaded yields an empty chip
     * list, so chips vanish while filters reload.
     */
    private fun observeFilters() {
        launch {
            filterState.collectLatest { state ->
                _uiState.update { it.copy(filtersUiState = UiState.FiltersUiState(filters = state.toFilterUiModels())) }
            }
        }
    }

    // One chip per loaded filter this screen offers; no chips until the filters are loaded.
    private fun RecognitionFilterState.toFilterUiModels(): List<FilterUiModel> =
        (this as? RecognitionFilterState.Loaded)?.filters.orEmpty().mapNotNull { filter ->
            when (filter) {
                is RecognitionFilter.PeopleGroupFilter -> PeopleGroupFilterUiModel.from(filter)
                is RecognitionFilter.DateRangeFilter -> DateRangeFilterUiModel.from(filter)
                else -> null
            }
        }

    /**
     * collectLatest cancels an unfinished loadData when a new distinct filter list arrives, so
     * results for stale filters are not written; an equal list emitted again is dropped by
     * distinctUntilChanged and triggers no reload.
     */
    private fun observeFiltersToFetchCardData() {
        launch { filterQueryState.collectLatest { loadData(filters = it, isRefreshing = false) } }
    }

    /**
     * Sets both cards to Loading and records the refresh flag, fetches the given-and-received data
     * and then the leaderboard, and writes both results together with isRefreshing cleared.
     */
    private suspend fun loadData(
        filters: List<RecognitionFilter>,
        isRefreshing: Boolean
    ) {
        _uiState.update {
            it.copy(
                givenAndReceivedState = UiState.GivenAndReceivedUiState.Loading,
                leaderboardState = UiState.LeaderboardUiState.Loading,
                isRefreshing = isRefreshing
            )
        }

        // The sort is read from the current state when loading starts, so a load uses the last
        // sort a toggle stored.
        val sortType = uiState.value.leaderboardSortType
        val data = getGivenAndReceivedAsync(filters)
        val leaderboard = getLeaderboardAsync(filters, sortType)
        val givenAndReceivedState = data.await()
        val leaderboardState = leaderboard.await()
        _uiState.update {
            it.copy(
                givenAndReceivedState = givenAndReceivedState,
                leaderboardState = leaderboardState,
                isRefreshing = false
            )
        }
        // Closes the trace that onPullToRefresh starts; it is also called after filter-driven
        // loads.
        PerformanceMonitor.completeTrace(Trace.RnR.Insights)
    }

    /**
     * A failed Result becomes an Error state carrying a mapped message rather than being rethrown
     * by fold.
     */
    private suspend fun getGivenAndReceivedAsync(filters: List<RecognitionFilter>) =
        coroutineScope {
            async {
                recognitionRepository.getGivenAndReceived(filters = filters).fold(
                    onSuccess = { UiState.GivenAndReceivedUiState.Loaded(data = it.toUi()) },
                    onFailure = { UiState.GivenAndReceivedUiState.Error(errorMessage = mapToError(it)) }
                )
            }
        }

    /**
     * Shared by loadData and the sort toggle; a failed Result becomes an Error state carrying a
     * mapped message.
     */
    private suspend fun getLeaderboardAsync(filters: List<RecognitionFilter>, sortType: LeaderboardSortUiType) =
        coroutineScope {
            async {
                recognitionRepository.getTopLeaderboard(
                    filters = filters,
                    limit = LEADERBOARD_ITEM_LIMIT,
                    sort = sortType.toDomain(),
                    imageBaseUrl = imageBaseUrl,
                ).fold(
                    onSuccess = { items ->
                        UiState.LeaderboardUiState.Loaded(items = items.map { it.toUi() })
                    },
                    onFailure = { UiState.LeaderboardUiState.Error(errorMessage = mapToError(it)) }
                )
            }
        }

    /**
     * Only a no-internet domain error gets the core connection message; every other failure shows
     * the generic insights error text.
     */
    private fun mapToError(throwable: Throwable): UiText =
        when (throwable.mapToDomainError()) {
            is NoInternetConnectionError -> {
                UiText.StringResource(id = CoreR.string.no_internet_connection)
            }

            else -> UiText.StringResource(id = R.string.rnr_insights_error_common_message)
        }
}

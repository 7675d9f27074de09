/*
 * Drives the recognition feed screen by merging seven independent flows (tiles, recommendations,
 * filters, pagination, refresh, emergency mode, settings callout) into one UiState and sending
 * one-off navigation events through a channel. In init, the repository's recognitions and
 * recommendations flows are collected and mapped into tile and widget states. A filter observer
 * fetches recognitions again whenever the loaded filters resolve to a different API query. User
 * actions record analytics and then either change filters through the filter repository, which
 * feeds that observer, or send a UiEvent. canPaginate is written only by the recognitions
 * collector and read only by onLoadMoreRecognitions.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchBoxItemUi
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterQuery
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecommendationModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.Report
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RecognitionAndRewardsHomeSpaceEvent
import com.brivivio.zalratra.recognitionandrewards.domain.model.isReported
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.WorkspaceSettingsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.CanGiveRecognitionUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter.BadgeFilterResult
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.DateRangePickerResult
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.DateRangeFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.FilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.PeopleGroupFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.RecipientFilterUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.RecipientOptionUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiState.PaginationUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiState.RecommendationWidgetUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiState.RefreshingUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiState.TileItemsUiState
import com.brivivio.zalratra.toggle.domain.model.FeatureToggleType
import com.brivivio.zalratra.toggle.domain.usecases.IsToggleFeatureEnabledUseCase
import java.lang.reflect.ParameterizedType
import kotlin.math.max
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.serialization.encodeToString

/**
 * Implements the RecognitionContract callbacks and adds picker-result handlers.
 * getEmergencyModeStatusUseCase and isToggleFeatureEnabledUseCase are plain constructor
 * parameters, so they are used only while the object is being built and are not kept.
 */
class RecognitionViewModel(
    getEmergencyModeStatusUseCase: GetEmergencyModeStatusUseCase,
    private val recognitionRepository: RecognitionRepository,
    internal val canGiveRecognitionUseCase: CanGiveRecognitionUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val recognitionFilterRepository: RecognitionFilterRepository,
    private val workspaceSettingsRepository: WorkspaceSettingsRepository,
    isToggleFeatureEnabledUseCase: IsToggleFeatureEnabledUseCase,
) : ViewModel(), UserSessionViewModel, RecognitionContract {

    /**
     * Copies the hasMore flag of the latest emitted recognitions. It is false until the repository
     * first emits, so load-more requests made before then are ignored.
     */
    private var canPaginate = false
    /**
     * The pagination and refresh states are switched to Loading and back to Idle around
     * refreshRecognitions, so the UI can show separate indicators for appending and for
     * pull-to-refresh.
     */
    private val paginationUiState = MutableStateFlow<PaginationUiState>(PaginationUiState.Idle)
    private val refreshingUiState = MutableStateFlow<RefreshingUiState>(RefreshingUiState.Idle)
    /**
     * Starts as Loading. It is replaced by the recognitions collector, or set to Error when a
     * fetch fails.
     */
    private val tileItemsState = MutableStateFlow<TileItemsUiState>(TileItemsUiState.Loading)
    private val recommendationWidgetState =
        MutableStateFlow<RecommendationWidgetUiState>(RecommendationWidgetUiState.Loading)
    /**
     * This filter state is read by uiState and also by the fetch paths, which take its current
     * value with firstOrNull.
     */
    private val recognitionFilterState = recognitionFilterRepository.getRecognitionFilterState()

    /**
     * Stays false unless the CelebrationPreferences toggle is on and the stored dismissed flag is
     * false.
     */
    private val showSettingsCallout = MutableStateFlow(false)

    /**
     * combine with seven flows has no typed overload, so values arrive as an array and each index
     * must match the order of the arguments. Reordering the arguments without changing the casts
     * would throw ClassCastException. The first value before any emission is a default UiState().
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            tileItemsState,
            recommendationWidgetState,
            recognitionFilterState,
            paginationUiState,
            refreshingUiState,
            getEmergencyModeStatusUseCase(),
            showSettingsCallout,
        ) { values ->
            val filterState = values[2] as RecognitionFilterState
            // canGiveRecognitionUseCase is called again on every combined emission, so its result
            // is only refreshed when some other source changes.
            UiState(
                tileItemsState = values[0] as TileItemsUiState,
                recommendationWidgetState = values[1] as RecommendationWidgetUiState,
                filtersUiState = if (filterState is RecognitionFilterState.Loaded) {
                    // Any filter state other than Loaded is shown as FiltersUiState.Loading.
                    UiState.FiltersUiState.Loaded(filterState.filters)
                } else {
                    UiState.FiltersUiState.Loading
                },
                paginationState = values[3] as PaginationUiState,
                refreshingState = values[4] as RefreshingUiState,
                canGiveRecognition = canGiveRecognitionUseCase(),
                isInEmergencyMode = values[5] as Boolean,
                showSettingsCallout = values[6] as Boolean,
            )
        },
        UiState(),
    )

    /**
     * Events go through a channel instead of UiState, so each navigation request is received as a
     * separate event rather than kept as state.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // The trace starts before the initial fetches below, so those fetches fall inside it.
        PerformanceMonitor.startAutoclosingTraces(this, Trace.RnR.Recognition)
        // Subscribes before anything else, so the first Loaded filter state triggers the initial
        // recognitions fetch.
        observeFiltersToFetchRecognitions()
        fetchRecommendations()
        recognitionRepository.recognitions
            .onEach {
                // A null value means nothing has loaded yet and disables paging. hasMore must be
                // exactly true to allow paging.
                canPaginate = it?.hasMore == true
                // A null tile list maps to Loading, an empty list to Empty, and anything else to
                // Loaded; see resolveRecognitionsState.
                tileItemsState.emit(resolveRecognitionsState(it?.recognitionTiles))
            }
            .launchIn(viewModelScope)

        // Each recommendations emission is mapped by resolveRecommendationsState. Only a failed
        // fetch in fetchRecommendations sets the widget state directly.
        recognitionRepository.recommendations
            .onEach { recommendationWidgetState.emit(resolveRecommendationsState(it)) }
            .launchIn(viewModelScope)

        // The toggle is checked once, during construction. Turning it on later does not show the
        // callout for this ViewModel.
        if (isToggleFeatureEnabledUseCase(FeatureToggleType.CelebrationPreferences)) {
            launch {
                showSettingsCallout.update {
                    // The stored flag is inverted: a dismissed callout stays hidden and one not
                    // yet dismissed is shown.
                    val isDismissed = workspaceSettingsRepository.getWorkspaceSettingsCalloutDismissed()
                    !isDismissed
                }
            }
        }
    }

    /**
     * Asks the repository to refresh only if it judges that a refresh is needed, using the current
     * filters. It returns without doing anything while filters are not yet Loaded.
     */
    fun onScreenReenter() {
        launch {
            val filters =
                (recognitionFilterState.firstOrNull() as? RecognitionFilterState.Loaded)?.filters
                    ?: return@launch
            recognitionRepository.refreshRecognitionsIfNeeded(
                query = RecognitionFilterQuery(filters),
            )
        }
    }

    /**
     * Pull-to-refresh replaces the list instead of appending to it, and keeps the refreshing
     * indicator on while the fetch runs.
     */
    override fun onPullToRefresh() {
        PerformanceMonitor.startAutoclosingTraces(this, Trace.RnR.Recognition)
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.pulledToRefresh)
        launch {
            refreshingUiState.emit(RefreshingUiState.Loading)
            refreshRecognitions(shouldAppendResults = false)
            // This line runs after refreshRecognitions returns, so failures reported through the
            // returned Result still reset the indicator.
            refreshingUiState.emit(RefreshingUiState.Idle)
        }
    }

    /**
     * Does nothing unless the latest recognitions reported hasMore. Otherwise it appends the next
     * page while the pagination indicator is shown.
     */
    override fun onLoadMoreRecognitions() {
        if (canPaginate) launch {
            paginationUiState.emit(PaginationUiState.Loading)
            refreshRecognitions(shouldAppendResults = true)
            paginationUiState.emit(PaginationUiState.Idle)
        }
    }

    /**
     * Records the exit from the people-group picker and then asks the screen to navigate up.
     */
    fun onPeopleGroupFilterCloseClick() {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.involvingFilterTappedToExit)
        navigateUp()
    }

    /**
     * Records the exit from the date-range picker and then asks the screen to navigate up.
     */
    fun onDateRangeFilterCloseButtonClick() {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.dateFilterTappedToExit)
        navigateUp()
    }

    /**
     * Only records how the badge picker closed. The filter state is not changed here.
     */
    fun onBadgeFilterResult(badgeFilterResult: BadgeFilterResult) {
        trackAnalyticsActionUseCase(
            when (badgeFilterResult) {
                BadgeFilterResult.FilterSelected -> RecognitionAndRewardsHomeSpaceEvent.filterByBadgesSelectBadgeAndApply
                BadgeFilterResult.Cancelled -> RecognitionAndRewardsHomeSpaceEvent.filterByBadgesTappedToExit
            }
        )
    }

    /**
     * launch is needed because send on the event channel suspends.
     */
    private fun navigateUp() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Shared by pull-to-refresh and pagination, using a snapshot of the current filters. It does
     * nothing while filters are not Loaded. On failure it records an error and replaces the tiles
     * with Error, which hides any list already shown.
     */
    private suspend fun refreshRecognitions(shouldAppendResults: Boolean) {
        (recognitionFilterState.firstOrNull() as? RecognitionFilterState.Loaded)
            ?.filters
            ?.let {
                val result = recognitionRepository.refreshRecognitions(
                    RecognitionFilterQuery(it),
                    shouldAppendResults,
                )
                if (result.exceptionOrNull() != null) {
                    trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.errorLoading)
                    tileItemsState.emit(TileItemsUiState.Error)
                }
            }
    }

    /**
     * Fetches the first page each time the loaded filters produce a new API query. The first
     * Loaded state always fetches. Later filter changes that map to the same toApiQuery() result
     * are skipped, so they trigger no request.
     */
    private fun observeFiltersToFetchRecognitions() {
        recognitionFilterState
            .filterIsInstance<RecognitionFilterState.Loaded>()
            .map { RecognitionFilterQuery(it.filters) }
            // skip queries that resolve to the same API query
            .distinctUntilChanged { old, new -> old.toApiQuery() == new.toApiQuery() }
            .onEach {
                // Called with the query only. The tiles come back through the recognitions
                // collector in init, not from this result.
                val result = recognitionRepository.refreshRecognitions(it)
                if (result.exceptionOrNull() != null) {
                    trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.errorLoading)
                    tileItemsState.update { TileItemsUiState.Error }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The child trace is attached to the Recognition trace started in init.
     */
    private fun fetchRecommendations() {
        launch {
            PerformanceMonitor.startAutoclosingTraces(
                this@RecognitionViewModel,
                Trace.RnR.Recognition.FetchRecommendations,
                parent = Trace.RnR.Recognition
            )
            // On failure the widget is hidden instead of staying in Loading. On success the widget
            // state comes from the recommendations collector.
            recognitionRepository.fetchRecommendations().onFailure {
                recommendationWidgetState.emit(RecommendationWidgetUiState.Hidden)
            }
        }
    }

    /**
     * The reset filter state reaches observeFiltersToFetchRecognitions, which fetches again only
     * if the API query changed.
     */
    override fun onResetFiltersButtonClick() {
        recognitionFilterRepository.resetFilters()
    }

    /**
     * Chooses the picker by filter subtype. Any other FilterUiModel subtype is ignored, and
     * nothing is tracked or sent for it.
     */
    override fun onFilterClick(filter: FilterUiModel) {
        if (filter is PeopleGroupFilterUiModel) {
            trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.showRecognitionInvolvingFilterTapped)
            launch { _uiEvent.send(UiEvent.ShowPeopleGroupFilterPicker(filter)) }
        } else if (filter is DateRangeFilterUiModel) {
            trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.filterByDateRangeTapped)
            launch { _uiEvent.send(UiEvent.ShowDateRangeFilterPicker) }
        } else if (filter is BadgeFilterUiModel) {
            trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.filterByBadgesButtonClicked)
            launch { _uiEvent.send(UiEvent.ShowBadgeFilterPicker) }
        } else if (filter is RecipientFilterUiModel) {
            trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.filterByPeopleClicked)
            // The selected recipients are passed to the picker as a JSON string. kotlinx
            // serialization is used when the whole List<PeopleFinderSearchItem> type supports it;
            // otherwise Moshi is used.
            val serializedRecipients =
                filter.selected
                    .map(RecipientOptionUiModel::toPeopleFinderSearchItem)
                    .let { recipients ->
                        if (isKotlinXSerializableRecursive(typeOf<List<PeopleFinderSearchItem>>())) {
                            KotlinxSerializerFactory.json.encodeToString(recipients)
                        } else {
                            // the anonymous subclass keeps the generic list type for Moshi
                            val recipientsJsonTypeHolder =
                                object : RecipientsJsonTypeHolder<List<PeopleFinderSearchItem>>() {}
                            // Reads the type argument from the anonymous subclass's generic
                            // superclass. That gives the full List<PeopleFinderSearchItem> type,
                            // which a plain class reference would lose to erasure.
                            val type =
                                (recipientsJsonTypeHolder::class.java.genericSuperclass as ParameterizedType).actualTypeArguments.first()
                            moshiAdapter<List<PeopleFinderSearchItem>>(type).toJson(recipients)
                        }
                    }
            launch { _uiEvent.send(UiEvent.ShowRecipientFilterPicker(serializedRecipients)) }
        }
    }

    /**
     * The dismissal is saved first and the callout is hidden afterwards, in the same coroutine.
     */
    override fun onCloseSettingsCalloutClick() {
        launch {
            workspaceSettingsRepository.setWorkspaceSettingsCalloutDismissed()
            showSettingsCallout.update { false }
        }
    }

    /**
     * Opening settings also counts as dismissing the callout. The navigation event is sent before
     * the flag is saved.
     */
    override fun onOpenSettingsClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateToSettings)
            workspaceSettingsRepository.setWorkspaceSettingsCalloutDismissed()
            showSettingsCallout.update { false }
        }
    }

    /**
     * The when is exhaustive over the four PeopleGroup options, so a new option will not compile
     * until it has an analytics event. The filter is applied after tracking.
     */
    fun onPeopleGroupFilterPickerResult(selectedOption: RecognitionFilterOption.PeopleGroup) {
        PerformanceMonitor.startAutoclosingTraces(this, Trace.RnR.Recognition)
        trackAnalyticsActionUseCase(
            when (selectedOption) {
                RecognitionFilterOption.PeopleGroup.Self -> RecognitionAndRewardsHomeSpaceEvent.peopleGroupSelfTapped
                RecognitionFilterOption.PeopleGroup.DirectReports -> RecognitionAndRewardsHomeSpaceEvent.peopleGroupDirectReportsTapped
                RecognitionFilterOption.PeopleGroup.Everyone -> RecognitionAndRewardsHomeSpaceEvent.peopleGroupEveryoneTapped
                RecognitionFilterOption.PeopleGroup.Team -> RecognitionAndRewardsHomeSpaceEvent.peopleGroupTeamTapped
            }
        )
        recognitionFilterRepository.applyPeopleGroupFilter(selectedOption)
    }

    /**
     * Only records a trace and analytics for the chosen range. The filter repository is not
     * touched here.
     */
    fun onDateRangeFilterPickerResult(selectedOption: DateRangePickerResult) {
        PerformanceMonitor.startAutoclosingTraces(this, Trace.RnR.Recognition)
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.dateRangeFilterApplied(selectedOption))
    }

    /**
     * Maps each picked item to a Recipient option and passes the whole list to the repository. An
     * empty selection is passed on as an empty list.
     */
    fun onApplyRecipientsFilter(selected: List<PeopleFinderSearchBoxItemUi>) {
        PerformanceMonitor.startAutoclosingTraces(this, Trace.RnR.Recognition)
        selected
            .map {
                RecognitionFilterOption.Recipient(
                    it.employeeId,
                    it.companyId,
                    it.name, it.isMe,
                )
            }
            .let(recognitionFilterRepository::applyRecipientsFilter)
    }

    /**
     * The widget changes only if the repository emits new recommendations after the dismissal.
     */
    override fun onRecommendationDismissClick(recommendation: RecommendationModel) {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recommendedSuggestionClosed)
        launch { recognitionRepository.dismissRecommendation(recommendation) }
    }

    /**
     * Builds GiveRecognitionNavArgs from the recommendation, so the give-recognition screen opens
     * with that employee already chosen.
     */
    override fun onRecognizeClick(recommendation: RecommendationModel) {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.giveRecognitionFromRecommendedTapped)
        launch {
            _uiEvent.send(
                UiEvent.RecognizeRecommended(
                    GiveRecognitionNavArgs(
                        employeeId = recommendation.employeeId,
                        employeeName = recommendation.name,
                        companyId = recommendation.companyId
                    )
                )
            )
        }
    }

    override fun onRecognitionClick(recognitionId: String) {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailTappedToOpen)
        launch { _uiEvent.send(UiEvent.ShowRecognitionDetail(recognitionId)) }
    }

    override fun onGiveRecognitionClick() {
        trackAnalyticsActionUseCase(RecognitionAndRewardsHomeSpaceEvent.floatingButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateToGiveRecognition) }
    }

    /**
     * The only navigation handler here that records no analytics.
     */
    override fun onProfileClick(socialProfile: SocialProfile) {
        launch { _uiEvent.send(UiEvent.NavigateToSocialProfile(socialProfile.companyId, socialProfile.employeeId)) }
    }

    /**
     * Used only as an anonymous subclass, so that its superclass keeps a concrete type argument at
     * runtime.
     */
    private abstract class RecipientsJsonTypeHolder<RecipientOptionT>

    /**
     * For example, null gives Loading, an empty list gives Empty, and two models give Loaded with
     * two RecognitionUiState items in the same order.
     */
    private fun resolveRecognitionsState(
        recognitions: List<RecognitionModel>?,
    ): TileItemsUiState = when {
        recognitions == null -> TileItemsUiState.Loading
        recognitions.isEmpty() -> TileItemsUiState.Empty
        else ->
            TileItemsUiState.Loaded(
                tileItems = recognitions.map(::toUiState)
            )
    }

    /**
     * Copies the model field by field. Only the stats are derived.
     */
    private fun toUiState(recognition: RecognitionModel): TileItemsUiState.Loaded.RecognitionUiState {
        return TileItemsUiState.Loaded.RecognitionUiState(
            id = recognition.id,
            recipients = recognition.recipients,
            originator = recognition.originator,
            body = recognition.body,
            badge = recognition.badge,
            report = recognition.report,
            reward = recognition.reward,
            stats = toUiStatsState(recognition)
        )
    }

    private fun toUiStatsState(
        recognition: RecognitionModel,
    ): TileItemsUiState.Loaded.RecognitionUiState.StatsUiState? {
        // A recognition without social data or stats gets no stats row.
        val stats = recognition.social?.stats ?: return null
        // showNudge is true only when the recognition is not reported and both reactions and
        // comments are zero. For example, 0 reactions and 0 comments gives max 0, so true; 0
        // reactions and 2 comments gives max 2, so false. The attachment count does not affect it.
        return TileItemsUiState.Loaded.RecognitionUiState.StatsUiState(
            reactionCount = stats.reactionCount,
            commentCount = stats.commentCount,
            attachmentCount = stats.attachmentCount,
            showNudge = !recognition.report.status.isReported && max(
                stats.reactionCount,
                stats.commentCount
            ) == 0
        )
    }

    /**
     * Null stays Loading and an empty list hides the widget. Otherwise at most three are kept:
     * five recommendations show the first three.
     */
    private fun resolveRecommendationsState(
        recommendations: List<RecommendationModel>?
    ): RecommendationWidgetUiState = when {
        recommendations == null -> RecommendationWidgetUiState.Loading
        recommendations.isEmpty() -> RecommendationWidgetUiState.Hidden
        else -> RecommendationWidgetUiState.Loaded(recommendations.take(3))
    }

    /**
     * Each event is sent once through _uiEvent. Those carrying data hold only what the destination
     * needs: ids, nav args, or serialized recipients.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data object ShowBadgeFilterPicker : UiEvent

        data object NavigateToGiveRecognition : UiEvent
        data class RecognizeRecommended(val navArgs: GiveRecognitionNavArgs) : UiEvent
        data object ShowDateRangeFilterPicker : UiEvent
        data class ShowPeopleGroupFilterPicker(val filter: PeopleGroupFilterUiModel) : UiEvent

        @JvmInline
        value class ShowRecognitionDetail(val recognitionId: String) : UiEvent
        data class ShowRecipientFilterPicker(val selectedRecipientsJson: String) : UiEvent
        data class NavigateToSocialProfile(val companyId: String, val employeeId: String) : UiEvent
        data object NavigateToSettings : UiEvent
    }

    /**
     * The recommendation default is Hidden even though the backing flow starts as Loading. This
     * default applies only until combine first emits.
     */
    data class UiState(
        val tileItemsState: TileItemsUiState = TileItemsUiState.Loading,
        val recommendationWidgetState: RecommendationWidgetUiState = RecommendationWidgetUiState.Hidden,
        val filtersUiState: FiltersUiState = FiltersUiState.Loading,
        val paginationState: PaginationUiState = PaginationUiState.Idle,
        val refreshingState: RefreshingUiState = RefreshingUiState.Idle,
        val canGiveRecognition: Boolean = false,
        val isInEmergencyMode: Boolean = false,
        val showSettingsCallout: Boolean = false,
    ) {
        /**
         * Error is set only by the fetch paths. A later non-null emission from the recognitions
         * collector replaces it.
         */
        sealed interface TileItemsUiState {
            data object Loading : TileItemsUiState
            data object Empty : TileItemsUiState
            data object Error : TileItemsUiState
            data class Loaded(
                val tileItems: List<RecognitionUiState>,
            ) : TileItemsUiState {

                data class RecognitionUiState(
                    val id: String,
                    val recipients: List<Person>,
                    val originator: Person,
                    val body: String,
                    val badge: RecognitionBadge,
                    val report: Report,
                    val reward: Money?,
                    val stats: StatsUiState?,
                ) {

                    data class StatsUiState(
                        val attachmentCount: Int,
                        val commentCount: Int,
                        val reactionCount: Int,
                        val showNudge: Boolean,
                    )
                }
            }
        }

        sealed interface FiltersUiState {
            /**
             * areOnlyDefaultFiltersSelected returns null while Loading, so `== true` sends the
             * Loading state to the applied-filters text and image.
             */
            fun getEmptyTextResource() =
                if (areOnlyDefaultFiltersSelected() == true) {
                    R.string.rnr_empty_state_default_filters_selected
                } else {
                    R.string.rnr_empty_state_with_applied_filters
                }

            fun getEmptyImageResource() =
                if (areOnlyDefaultFiltersSelected() == true) {
                    CoreR.drawable.img_illustration_1
                } else {
                    CoreR.drawable.img_illustration_2
                }

            /**
             * Returns null for Loading. For Loaded with an empty filter list, all() returns true,
             * so that case counts as only defaults.
             */
            private fun areOnlyDefaultFiltersSelected() =
                (this as? Loaded)?.filters?.all { it.isDefaultSelected }

            data object Loading : FiltersUiState
            data class Loaded(val filters: List<RecognitionFilter>) : FiltersUiState {
                /**
                 * Computed once when Loaded is created. This is safe because filters is a val, so
                 * the count cannot go stale.
                 */
                val activeFiltersCount = filters.count { it.isSelected }
            }
        }

        enum class PaginationUiState { Idle, Loading }
        enum class RefreshingUiState { Idle, Loading }

        /**
         * Loading is used before the repository emits, Hidden covers both an empty list and a
         * failed fetch, and Loaded holds at most three recommendations.
         */
        sealed interface RecommendationWidgetUiState {
            data object Loading : RecommendationWidgetUiState
            data object Hidden : RecommendationWidgetUiState
            data class Loaded(val recommendations: List<RecommendationModel>) : RecommendationWidgetUiState
        }
    }
}

/*
 * Keeps the current selection for each recognition filter (people group, date range, recipients
 * and badge) and turns those selections into flows of filter state. Each filter has a
 * MutableStateFlow holding either Default or Selected. The apply methods write Selected, and the
 * reset methods write Default. Derived flows combine each selection with its inputs: user info
 * fetched once on construction, the custom date range option, and the badge list from the badge
 * repository. combineFilters merges the requested filter flows into one RecognitionFilterState,
 * which stays Loading while any filter reports BlockingLoading.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerState
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.recognitionandrewards.domain.model.UserInfo
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionBadgeRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterType
import com.brivivio.zalratra.recognitionandrewards.domain.repository.WorkspaceSettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * [RecognitionFilterRepository] that tracks selected filter values and exposes them through combined flows.
 */
internal class RecognitionFilterRepositoryImpl(
    coroutineScope: CoroutineScope,
    private val workspaceSettingsRepository: WorkspaceSettingsRepository,
    recognitionBadgeRepository: RecognitionBadgeRepository,
) : RecognitionFilterRepository {
    /**
     * Starts with null bounds and is always the last entry in the date range options;
     * updateCustomDateRangeOption replaces it wholesale.
     */
    private val customDateRangeOption = MutableStateFlow(RecognitionFilterOption.DateRange.Custom(null, null))

    /**
     * Read each time badgeFilterState recomputes, where it serves both as the reported default and
     * as the selection while the badge selection is Default.
     */
    private var defaultBadge: RecognitionFilterOption.Badge? = null

    /**
     * User info determines the people group options and the default group.
     */
    private val userInfoState = MutableStateFlow<UserInfoState>(UserInfoState.Loading)

    /**
     * Default means "use whatever default is computed", so the effective selection follows the
     * default when user info arrives, instead of freezing an earlier value.
     */
    private val peopleGroupSelectionState = MutableStateFlow<FilterOptionSelectionState<RecognitionFilterOption.PeopleGroup>>(
        FilterOptionSelectionState.Default
    )

    /**
     * Team group is removed from the filter options list for non-employees.
     */
    private val peopleGroupFilterState: Flow<FilterState<RecognitionFilter.PeopleGroupFilter>> =
        combine(
            userInfoState,
            peopleGroupSelectionState,
        ) { userInfoState, peopleGroup ->
            val peopleGroups = listOf(
                RecognitionFilterOption.PeopleGroup.Self,
                RecognitionFilterOption.PeopleGroup.Team,
                RecognitionFilterOption.PeopleGroup.Everyone,
            )

            // Loading maps to BlockingLoading, which makes combineFilters report the whole filter
            // state as Loading until user info resolves.
            when (userInfoState) {
                is UserInfoState.Loading -> {
                    FilterState.BlockingLoading
                }

                is UserInfoState.Error -> {
                    // Without user info the fallback offers Self, Team and Everyone with Team as
                    // default; DirectReports is not offered here.
                    val defaultGroup = RecognitionFilterOption.PeopleGroup.Team

                    FilterState.Loaded(
                        RecognitionFilter.PeopleGroupFilter(
                            options = peopleGroups,
                            default = defaultGroup,
                            selected = when (peopleGroup) {
                                is FilterOptionSelectionState.Default -> defaultGroup
                                is FilterOptionSelectionState.Selected -> peopleGroup.value
                            },
                        )
                    )
                }

                is UserInfoState.Loaded -> {
                    // Remove team from options for non-employees
                    val options = listOfNotNull(
                        RecognitionFilterOption.PeopleGroup.Self,
                        RecognitionFilterOption.PeopleGroup.DirectReports
                            .takeIf { userInfoState.userInfo.hasDirectReports },
                        RecognitionFilterOption.PeopleGroup.Team
                            .takeIf { !userInfoState.userInfo.isNonEmployee },
                        RecognitionFilterOption.PeopleGroup.Everyone,
                    )

                    // The first matching branch wins: a non-employee or an admin gets Everyone
                    // even with direct reports; an employee who isn't an admin but has direct
                    // reports gets DirectReports; anyone else gets Team.
                    val defaultGroup = when {
                        userInfoState.userInfo.isNonEmployee -> RecognitionFilterOption.PeopleGroup.Everyone
                        userInfoState.userInfo.hasAdminAccess -> RecognitionFilterOption.PeopleGroup.Everyone
                        userInfoState.userInfo.hasDirectReports -> RecognitionFilterOption.PeopleGroup.DirectReports
                        else -> RecognitionFilterOption.PeopleGroup.Team
                    }

                    // A Selected value is passed through as stored and is not checked against the
                    // options list built above.
                    FilterState.Loaded(
                        RecognitionFilter.PeopleGroupFilter(
                            options = options,
                            default = defaultGroup,
                            selected = when (peopleGroup) {
                                is FilterOptionSelectionState.Default -> defaultGroup
                                is FilterOptionSelectionState.Selected -> peopleGroup.value
                            },
                        )
                    )
                }
            }
        }

    /**
     * The date range selection is independent of user info, so this filter never reports
     * BlockingLoading.
     */
    private val dateRangeSelectionState = MutableStateFlow<FilterOptionSelectionState<RecognitionFilterOption.DateRange>>(
        FilterOptionSelectionState.Default
    )

    /**
     * Re-emits whenever the selection or the custom option changes, so a new custom range appears
     * in options immediately; the default is Last6Months.
     */
    private val dateRangeFilterState: Flow<FilterState<RecognitionFilter.DateRangeFilter>> =
        combine(
            dateRangeSelectionState,
            customDateRangeOption,
        ) { dateRange, customDateRanges ->
            val defaultRange = RecognitionFilterOption.DateRange.Last6Months

            // The order here is the order consumers receive, with the custom option last.
            val options = listOf(
                RecognitionFilterOption.DateRange.Last30Days,
                RecognitionFilterOption.DateRange.Last90Days,
                RecognitionFilterOption.DateRange.Last6Months,
                RecognitionFilterOption.DateRange.YearToDate,
                RecognitionFilterOption.DateRange.AllTime,
                customDateRanges,
            )

            FilterState.Loaded(
                RecognitionFilter.DateRangeFilter(
                    options = options,
                    default = defaultRange,
                    selected = when (dateRange) {
                        is FilterOptionSelectionState.Default -> defaultRange
                        is FilterOptionSelectionState.Selected -> dateRange.value
                    },
                )
            )
        }

    /**
     * Default and Selected(emptyList()) both yield an empty selection but stay distinct states, so
     * only a reset returns this to Default.
     */
    private val recipientsSelectionState = MutableStateFlow<FilterOptionSelectionState<List<RecognitionFilterOption.Recipient>>>(
        FilterOptionSelectionState.Default
    )

    /**
     * There is no options list, because recipients are chosen freely; the default is always empty.
     */
    private val recipientFilterState: Flow<FilterState<RecognitionFilter.RecipientFilter>> =
        recipientsSelectionState.map { recipients ->
            FilterState.Loaded(
                RecognitionFilter.RecipientFilter(
                    default = emptyList(),
                    selected = when (recipients) {
                        is FilterOptionSelectionState.Default -> emptyList()
                        is FilterOptionSelectionState.Selected -> recipients.value
                    },
                )
            )
        }

    /**
     * Collected twice, once filtered for the option list and once raw for the picker state.
     */
    private val badgesState = recognitionBadgeRepository
        .getBadgeState()

    /**
     * filterIsInstance drops every non-Loaded emission, so this emits nothing before the first
     * loaded badge list and afterwards keeps the last loaded options.
     */
    private val badgeOptionsState = badgesState
        .filterIsInstance<BadgeListState.Loaded>()
        .map { state ->
            BadgeOptionsState(
                options = state.badges.map { RecognitionFilterOption.Badge(it) }
            )
        }

    /**
     * A nullable value lets Selected(null) express an explicit choice of no badge, which differs
     * from Default falling back to defaultBadge.
     */
    private val badgeSelectionState = MutableStateFlow<FilterOptionSelectionState<RecognitionFilterOption.Badge?>>(
        FilterOptionSelectionState.Default
    )

    /**
     * combine waits for all three sources, so no badge filter state is emitted until badges first
     * load, and any combineFilters call that includes Badge waits too.
     */
    private val badgeFilterState: Flow<FilterState<RecognitionFilter.BadgeFilter>> =
        combine(
            badgeOptionsState,
            badgeSelectionState,
            badgesState,
        ) { badgeOptionsState, badgeSelectionState, badgeState ->
            val selectedBadge = when (badgeSelectionState) {
                is FilterOptionSelectionState.Default -> defaultBadge
                is FilterOptionSelectionState.Selected -> badgeSelectionState.value
            }

            FilterState.Loaded(
                RecognitionFilter.BadgeFilter(
                    options = badgeOptionsState.options,
                    default = defaultBadge,
                    selected = selectedBadge,
                    optionsState = badgeState.mapToPctyPickerState(),
                )
            )
        }

    /**
     * Runs once per instance in the supplied scope; user info is not refetched, and the people
     * group filter stays BlockingLoading until this finishes.
     */
    init {
        coroutineScope.launch {
            fetchUserInfo()
        }
    }

    /**
     * Replaces the stored custom option; the date range selection is left unchanged.
     */
    override fun updateCustomDateRangeOption(option: RecognitionFilterOption.DateRange.Custom) {
        customDateRangeOption.update { option }
    }

    /**
     * Each apply method wraps the value in Selected, which overrides the computed default until
     * reset.
     */
    override fun applyPeopleGroupFilter(selected: RecognitionFilterOption.PeopleGroup) {
        peopleGroupSelectionState.update { FilterOptionSelectionState.Selected(selected) }
    }

    override fun applyDateRangeFilter(selected: RecognitionFilterOption.DateRange) {
        dateRangeSelectionState.update { FilterOptionSelectionState.Selected(selected) }
    }

    override fun applyRecipientsFilter(selected: List<RecognitionFilterOption.Recipient>) {
        recipientsSelectionState.update { FilterOptionSelectionState.Selected(selected) }
    }

    override fun applyBadgeFilter(selected: RecognitionFilterOption.Badge?) {
        badgeSelectionState.update { FilterOptionSelectionState.Selected(selected) }
    }

    /**
     * Resets every filter type by delegating with all RecognitionFilterType entries.
     */
    override fun resetFilters() {
        resetFilters(RecognitionFilterType.entries)
    }

    /**
     * Only selections are reset; user info, the custom date range option and the badge list are
     * kept.
     */
    override fun resetFilters(filterTypes: List<RecognitionFilterType>) {
        // Reset the filter value state flows back to default
        filterTypes.forEach { filterType ->
            when (filterType) {
                RecognitionFilterType.PeopleGroup -> peopleGroupSelectionState.update { FilterOptionSelectionState.Default }
                RecognitionFilterType.DateRange -> dateRangeSelectionState.update { FilterOptionSelectionState.Default }
                RecognitionFilterType.Recipient -> recipientsSelectionState.update { FilterOptionSelectionState.Default }
                RecognitionFilterType.Badge -> badgeSelectionState.update { FilterOptionSelectionState.Default }
            }
        }
    }

    override fun getRecognitionFilterState(): Flow<RecognitionFilterState> {
        // Map the combined flow list of filter state values into a combined filter list state
        return combineFilters(RecognitionFilterType.entries)
    }

    /**
     * Each call builds a new combined flow containing only the requested filters, in the order
     * given.
     */
    override fun getRecognitionFilterState(filterTypes: List<RecognitionFilterType>): Flow<RecognitionFilterState> {
        return combineFilters(filterTypes)
    }

    /**
     * The result is written to userInfoState, which drives peopleGroupFilterState.
     */
    private suspend fun fetchUserInfo() {
        // The trace spans the whole fetch so it can be completed or cancelled below.
        val trace: Trace = Trace.RnR.Recognition.FetchFilters
        PerformanceMonitor.startTraces(trace, true)
        try {
            // A failed Result becomes UserInfoState.Error, which still yields a usable fallback
            // filter and counts as a completed trace.
            userInfoState.value = workspaceSettingsRepository.getUserInfo().fold(
                onSuccess = { UserInfoState.Loaded(it) },
                onFailure = { UserInfoState.Error(it) },
            )
        } catch (e: Exception) {
            // Cancel the trace when loading fails
            PerformanceMonitor.cancelTrace(trace)
            // Exceptions thrown outside the Result, such as coroutine cancellation, cancel the
            // trace and propagate, leaving userInfoState at Loading.
            throw e
        }
        // Reached only when userInfoState was set, whether to Loaded or to Error.
        PerformanceMonitor.completeTrace(trace)
    }

    /**
     * combine emits only after every selected flow has emitted once, and lists filters in the same
     * order as filterType.
     */
    private fun combineFilters(
        filterType: List<RecognitionFilterType>
    ): Flow<RecognitionFilterState> =
        combine(
            filterType.map { type ->
                when (type) {
                    // Each filter type maps to its own derived flow, so the same type listed twice
                    // appears twice in the result.
                    RecognitionFilterType.PeopleGroup -> peopleGroupFilterState
                    RecognitionFilterType.DateRange -> dateRangeFilterState
                    RecognitionFilterType.Recipient -> recipientFilterState
                    RecognitionFilterType.Badge -> badgeFilterState
                }
            }
        ) { states ->
            val filters = mutableListOf<RecognitionFilter>()

            // The first BlockingLoading ends the lambda with Loading and discards filters already
            // collected; for example, with people group still loading and date range loaded, the
            // result is Loading.
            for (state in states) {
                when (state) {
                    is FilterState.Loaded -> filters.add(state.filter)
                    is FilterState.BlockingLoading -> return@combine RecognitionFilterState.Loading
                }
            }

            // Reached only when every state is Loaded, so the list has one filter per requested
            // type.
            RecognitionFilterState.Loaded(filters)
        }

    /**
     * Tracks the single user info fetch started in init.
     */
    sealed interface UserInfoState {
        data object Loading : UserInfoState

        /**
         * The throwable defaults to null and is carried alongside the error state.
         */
        data class Error(val exception: Throwable? = null) : UserInfoState

        data class Loaded(val userInfo: UserInfo) : UserInfoState
    }

    /**
     * Declaring T as out lets the single Default object serve every filter's selection type.
     */
    sealed interface FilterOptionSelectionState<out T> {
        data object Default : FilterOptionSelectionState<Nothing>

        /**
         * The value may itself be null or empty when T allows it, as with badges and recipients.
         */
        data class Selected<out T>(val value: T) : FilterOptionSelectionState<T>
    }

    /**
     * Built from each loaded badge list, with one option per badge in the same order.
     */
    data class BadgeOptionsState(
        val options: List<RecognitionFilterOption.Badge> = emptyList(),
        val listState: PctyPickerState = PctyPickerState.Loading,
    )
}

/*
 * Loads an employee's skills from the repository when created and on retry, splits them into
 * active and expired lists, and exposes one UI state built from the selected tab, a debounced
 * search query and the fetch result. skillsResult holds null while a fetch runs and then a Result.
 * skillsUiStateByTab turns that Result into sorted lists for each tab. uiState combines those
 * lists with the tab and the query into Loading, Error or Loaded. User actions either write to the
 * tab and query flows or send one-off navigation events through a channel, kept apart from
 * uiState.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.SEARCH_DEBOUNCE
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.singleemployeerecord.R
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSkill
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSkillStatus
import com.brivivio.zalratra.singleemployeerecordimpl.domain.repository.SingleEmployeeRecordSkillsRepository
import kotlin.comparisons.compareBy
import kotlin.comparisons.compareByDescending
import kotlin.comparisons.nullsFirst
import kotlin.comparisons.nullsLast
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.datetime.LocalDate

@Suppress("TooManyFunctions")
internal class SingleEmployeeRecordSkillsViewModel(
    private val singleEmployeeRecordSkillsRepository: SingleEmployeeRecordSkillsRepository
) : ViewModel(), UserSessionViewModel, SingleEmployeeRecordSkillsScreenContract {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateBack : UiEvent
        data class OpenSkillDetail(val id: String) : UiEvent
    }

    sealed interface UiState {

        data object Loading : UiState

        data object Error : UiState

        /**
         * Every display list and tab label is computed from the two full lists, the tab and the
         * query when this object is built. The query is private, so callers only see the filtered
         * results.
         */
        data class Loaded(
            val selectedTab: Tab,
            val allActiveSkills: ImmutableList<SkillUiState>,
            val allExpiredSkills: ImmutableList<SkillUiState>,
            private val searchQuery: String
        ) : UiState {

            val allSkillsOnTab = when (selectedTab) {
                Tab.Active -> allActiveSkills
                Tab.Expired -> allExpiredSkills
            }

            /**
             * An empty query matches every name, because any string contains the empty string, so
             * a blank search shows the whole tab. Matching ignores case: the query "fork" keeps
             * "Forklift".
             */
            val filteredSkillsOnTab = allSkillsOnTab
                .filter { it.name.contains(other = searchQuery, ignoreCase = true) }

            val filteredSkillsRenewal = filteredSkillsOnTab
                .filter { it.status == SingleEmployeeRecordSkillStatus.Renewal }

            val filteredSkillsOther = filteredSkillsOnTab
                .filterNot { it.status == SingleEmployeeRecordSkillStatus.Renewal }

            /**
             * The counts come from the unfiltered lists, so tab labels keep the same numbers while
             * a search narrows the list.
             */
            val activeTabLabel: UiText = if (allActiveSkills.isNotEmpty()) {
                UiText.StringResource(R.string.single_employee_record_skills_tab_active_with_count, allActiveSkills.size)
            } else {
                UiText.StringResource(R.string.single_employee_record_skills_tab_active_empty)
            }

            val expiredTabLabel: UiText = if (allExpiredSkills.isNotEmpty()) {
                UiText.StringResource(R.string.single_employee_record_skills_tab_expired_with_count, allExpiredSkills.size)
            } else {
                UiText.StringResource(R.string.single_employee_record_skills_tab_expired_empty)
            }

            // Renewal group tag: shown if any filtered skill has status Renewal
            val renewalTagVisible = filteredSkillsRenewal.isNotEmpty()

            // Other group tag: shown only when the Renewal group is also present
            val otherTagVisible = renewalTagVisible && filteredSkillsOther.isNotEmpty()

            // True when both group tags are shown
            val bothTagsVisible = renewalTagVisible && otherTagVisible

            data class SkillUiState(
                val id: String,
                val name: String,
                val expirationDate: UiText,
                val status: SingleEmployeeRecordSkillStatus
            )

            enum class Tab { Active, Expired }
        }
    }

    private val selectedTab = MutableStateFlow(UiState.Loaded.Tab.Active)
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * Null means a fetch is in progress, and uiState shows it as Loading.
     */
    private val skillsResult = MutableStateFlow<Result<List<SingleEmployeeRecordSkill>>?>(null)

    private data class SkillsUiStateByTab(
        val activeSkills: ImmutableList<UiState.Loaded.SkillUiState>,
        val expiredSkills: ImmutableList<UiState.Loaded.SkillUiState>
    )

    /**
     * Active holds every status except Expired. Both sorts place missing dates last. For dates Mar
     * 5, none and Jan 2, the active order is Jan 2, Mar 5, none; compareByDescending reverses the
     * nullsFirst order, so the expired order is Mar 5, Jan 2, none.
     */
    private val skillsUiStateByTab = skillsResult.map { result ->
        result?.fold(
            onSuccess = { skills ->
                val activeSkills = skills
                    .filterNot { it.status == SingleEmployeeRecordSkillStatus.Expired }
                    .sortedWith(compareBy(nullsLast<LocalDate>()) { it.expirationDate })
                    .map { it.toUiState() }
                    .toImmutableList()
                val expiredSkills = skills
                    .filter { it.status == SingleEmployeeRecordSkillStatus.Expired }
                    .sortedWith(compareByDescending(nullsFirst<LocalDate>()) { it.expirationDate })
                    .map { it.toUiState() }
                    .toImmutableList()
                Result.success(SkillsUiStateByTab(activeSkills, expiredSkills))
            },
            onFailure = { error -> Result.failure(error) }
        )
    }

    /**
     * combine waits for one value from each source. skillsResult starts at null and searchFlow
     * emits through onStart, so the first state is Loading without waiting for the debounce. A
     * failed Result becomes Error.
     */
    val uiState: StateFlow<UiState> = combine(
        selectedTab,
        searchFlow(),
        skillsUiStateByTab
    ) { tab, query, uiStateByTab ->
        uiStateByTab?.fold(
            onSuccess = { (active, expired) ->
                UiState.Loaded(tab, active, expired, query)
            },
            onFailure = { UiState.Error }
        ) ?: UiState.Loading
    }.stateInWhileSubscribed(UiState.Loading)

    /**
     * The first fetch starts at construction, so no screen call is needed to load data.
     */
    init {
        fetch()
    }

    override fun onNavigateBack() {
        launch { _uiEvent.send(UiEvent.NavigateBack) }
    }

    /**
     * Changing tabs does not fetch again; Loaded only switches which cached list it filters.
     */
    override fun onTabClick(
        tab: UiState.Loaded.Tab
    ) {
        selectedTab.value = tab
    }

    override fun onRetryButtonClick() {
        fetch()
    }

    override fun onSearchQuery(query: String) {
        _searchQuery.value = query
    }

    override fun onSkillClick(id: String) {
        launch { _uiEvent.send(UiEvent.OpenSkillDetail(id)) }
    }

    /**
     * Resetting to null first moves uiState from Error back to Loading while a retry is running.
     */
    private fun fetch() = launch {
        skillsResult.value = null
        skillsResult.value = singleEmployeeRecordSkillsRepository.fetchSkills()
    }

    /**
     * The query is trimmed before the debounce, so typing "abc " after "abc" yields the same value
     * and distinctUntilChanged drops it. Each other change reaches uiState only after
     * SEARCH_DEBOUNCE with no newer input.
     */
    @OptIn(FlowPreview::class)
    private fun searchFlow() = searchQuery
        .map { it.sanitizeSearchQuery() }
        .debounce(SEARCH_DEBOUNCE)
        // Emit the current query at once; distinctUntilChanged then skips the debounced
        // repeat of that same value from the upstream flow
        .onStart { emit(searchQuery.value.sanitizeSearchQuery()) }
        .distinctUntilChanged()

    /**
     * Only leading and trailing whitespace is removed; inner spaces and case are kept.
     */
    @VisibleForTesting
    internal fun String.sanitizeSearchQuery(): String = trim()

    @VisibleForTesting
    internal fun SingleEmployeeRecordSkill.toUiState(): UiState.Loaded.SkillUiState {
        return UiState.Loaded.SkillUiState(
            id = id,
            name = name,
            expirationDate = expirationDate?.let { date ->
                UiText.StringResource(
                    R.string.single_employee_record_skills_expiration_date,
                    date.format(DateStyle.Medium)
                )
            } ?: UiText.StringResource(R.string.single_employee_record_skills_expiration_date_none),
            status = status
        )
    }
}

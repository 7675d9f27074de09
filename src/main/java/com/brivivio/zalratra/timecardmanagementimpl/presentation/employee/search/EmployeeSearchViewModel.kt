/*
 * Drives an employee search screen that combines the typed query, the stored recent searches and
 * the emergency-mode status into one UiState. Each change to the query or the recents produces a
 * new content section: first Loading, then either the recent searches or the result of a remote
 * search. Tapping an employee saves it as a recent search, records analytics, sends a navigation
 * event and then clears the query, which makes the content recompute. Navigation is sent as
 * one-off events through a separate channel-backed flow instead of being held in the state.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.combineTransformLatest
import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.SEARCH_DEBOUNCE
import com.brivivio.zalratra.corepresentation.concatFullName
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetRecentEmployeeSearchUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.RefreshRecentSearchesEmployeeDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.SaveEmployeeRecentSearchUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.SearchEmployeeTimeCardUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.UpdateEmployeeRecentSearchDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ListItemEmployeeUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeAvatar
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search.EmployeeSearchViewModel.UiState.ContentUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.EmployeeTimeCardTag
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

/**
 * The recent-search, refresh and emergency-mode use cases are used only while the properties and
 * init block are set up, so they are plain constructor parameters and not stored as properties.
 */
internal class EmployeeSearchViewModel(
    private val searchEmployeeTimeCardUseCase: SearchEmployeeTimeCardUseCase,
    private val saveEmployeeRecentSearchUseCase: SaveEmployeeRecentSearchUseCase,
    private val updateEmployeeRecentSearchDataUseCase: UpdateEmployeeRecentSearchDataUseCase,
    private val employeeSearchAnalyticsTracker: EmployeeSearchAnalyticsTracker,
    getRecentEmployeeSearchUseCase: GetRecentEmployeeSearchUseCase,
    refreshRecentSearchesEmployeeDataUseCase: RefreshRecentSearchesEmployeeDataUseCase,
    getEmergencyModeStatusUseCase: GetEmergencyModeStatusUseCase,
) : ViewModel(), UserSessionViewModel {
    /**
     * These are one-off actions for the screen. They are kept out of UiState and delivered only
     * through uiEvent.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class NavigateToEmployeeTimeCard(val navArgs: EmployeeTimeCardPagerNavArgs) : UiEvent
    }

    /**
     * The default values form the initial state that uiState exposes until all of its sources have
     * emitted: an empty query, Loading content and no emergency mode.
     */
    data class UiState(
        val query: String = "",
        val content: ContentUiState = ContentUiState.Loading,
        val isInEmergencyMode: Boolean = false,
    ) {
        sealed interface ContentUiState {
            data object Loading : ContentUiState
            data object Error : ContentUiState
            data object Empty : ContentUiState
            /**
             * Searched and DirectReports come from the same search call and differ only in the
             * supplyDirectReports flag. Recents is built only from the stored recent searches.
             */
            data class Searched(
                val employees: ImmutableList<EmployeeSearchUiState>,
            ) : ContentUiState

            data class Recents(
                val employees: ImmutableList<EmployeeSearchUiState>,
            ) : ContentUiState

            data class DirectReports(
                val employees: ImmutableList<EmployeeSearchUiState>,
            ) : ContentUiState
        }

        /**
         * The derived overrides are computed once, from the constructor values, when an instance
         * is built. Data class equality compares only the primary-constructor properties, so these
         * derived fields never affect equals.
         */
        data class EmployeeSearchUiState(
            val employeeAndCompanyId: EmployeeAndCompanyId,
            val firstName: String,
            val lastName: String,
            val jobTitle: String,
            val imageUrl: String?,
        ) : ListItemEmployeeUiState {
            /**
             * Only the employee id is used here. The same employee id under two companies gives
             * the same id.
             */
            override val id: String = employeeAndCompanyId.employeeId
            override val fullName: String = concatFullName(
                firstName = firstName,
                lastName = lastName,
            )
            override val avatar = EmployeeAvatar(
                imageUrl = imageUrl,
                initials = fullName.getInitials(),
            )
            override val subtitle: String = getEmployeeSubtitle(
                jobTitle = jobTitle,
                employeeAndCompanyId = employeeAndCompanyId,
            )
            /**
             * Search rows never carry tags.
             */
            override val tags: ImmutableList<EmployeeTimeCardTag> = persistentListOf()
        }
    }

    /**
     * This is the single source for the query. onQueryChange writes it, and onEmployeeClick clears
     * it after navigating.
     */
    private val query = MutableStateFlow("")

    // A blank query shows recent searches when there are any; otherwise the debounced
    // query is searched, and a blank query lists direct reports.
    private val content = combineTransformLatest(
        query,
        getRecentEmployeeSearchUseCase.getRecentSearches(),
    ) { query, employees ->
        emit(ContentUiState.Loading)
        // Examples: a query of "" with recents [A, B] gives Recents. A query of "" with no recents
        // waits, then searches with supplyDirectReports true. A query of "an" searches with false.
        // A query of only spaces also counts as blank.
        if (query.isBlank() && !employees.isNullOrEmpty()) {
            emit(ContentUiState.Recents(employees.toUiState()))
        } else {
            delay(SEARCH_DEBOUNCE)
            emit(searchEmployees(query, supplyDirectReports = query.isBlank()))
        }
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * combine emits only after query, content and emergency status have each emitted once. Its
     * argument order matches the parameter order of the UiState constructor.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            query,
            content,
            getEmergencyModeStatusUseCase(),
            ::UiState,
        ),
        UiState(),
    )

    /**
     * Both calls run in order in one coroutine, so the refresh of the stored recent data starts
     * only after the screen-presentation tracking returns.
     */
    init {
        launch {
            employeeSearchAnalyticsTracker.trackScreenPresentation()
            refreshRecentSearchesEmployeeDataUseCase.refreshRecentSearchesEmployeeData()
        }
    }

    fun onCloseClick() {
        employeeSearchAnalyticsTracker.trackCloseButtonTapped()
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onQueryChange(query: String) {
        this.query.value = query
    }

    /**
     * Tracking reads uiState.value.content when the employee is tapped, so it reports which
     * section (Searched, Recents or DirectReports) the employee was picked from. The query is
     * cleared last, so it is still set while that content is read.
     */
    fun onEmployeeClick(employee: UiState.EmployeeSearchUiState) {
        launch {
            saveEmployeeRecentSearchUseCase.save(employeeSearch = employee.toDomain())
            employeeSearchAnalyticsTracker.trackEmployeeNameTapped(uiState.value.content)
            _uiEvent.send(
                UiEvent.NavigateToEmployeeTimeCard(
                    EmployeeTimeCardPagerNavArgs(
                        selectionInfo = null,
                        employeeAndCompanyIds = listOf(employee.employeeAndCompanyId),
                        isMyTimeCardView = false,
                    )
                )
            )
            query.value = ""
        }
    }

    /**
     * searchEmployeeTimeCard returns a Result, and any failure maps to Error. An empty list
     * returns Empty straight out of the function from inside the inline map lambda, which skips
     * updateEmployeeData. A non-empty list first passes the fresh employee data to
     * updateEmployeeData and is then wrapped according to the flag.
     */
    private suspend fun searchEmployees(query: String, supplyDirectReports: Boolean): ContentUiState {
        return searchEmployeeTimeCardUseCase.searchEmployeeTimeCard(query, supplyDirectReports)
            .map { employees ->
                if (employees.isEmpty()) {
                    return ContentUiState.Empty
                }
                updateEmployeeRecentSearchDataUseCase.updateEmployeeData(employees)
                if (supplyDirectReports) {
                    ContentUiState.DirectReports(employees.toUiState())
                } else {
                    ContentUiState.Searched(employees.toUiState())
                }
            }
            .getOrDefault(ContentUiState.Error)
    }
}

/*
 * Sends analytics events for the employee search screen, each tagged with the supervisor role key.
 * The class delegates TrackAnalyticsActionUseCase to the injected use case, so the imported track
 * extension can be called on the tracker itself. Employee name taps also carry a source string
 * chosen from the current content UI state, and no event is sent when that state is null or of
 * another subtype.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics.Timecard
import com.brivivio.zalratra.timecardmanagementimpl.presentation.Role

internal class EmployeeSearchAnalyticsTracker(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : TrackAnalyticsActionUseCase by trackAnalyticsActionUseCase {
    /**
     * Fixed to the supervisor key, so every event from this tracker reports that role.
     */
    private val role = Role.Supervisor.analyticsKey

    fun trackScreenPresentation() {
        track(Timecard.SearchEmployees.ScreenPresentation(role))
    }

    fun trackCloseButtonTapped() {
        track(Timecard.SearchEmployees.CloseButtonTapped(role))
    }

    fun trackEmployeeNameTapped(contentUiState: EmployeeSearchViewModel.UiState.ContentUiState?) {
        // A null source skips tracking entirely rather than sending an event without a source.
        getAnalyticsSource(contentUiState)?.let {
            track(Timecard.SearchEmployees.EmployeeNameTapped(it, role))
        }
    }

    /**
     * Maps the content subtype to the list the tap came from, for example Recents gives
     * "recentSearches" and Searched gives "searchedEmployees".
     */
    private fun getAnalyticsSource(uiState: EmployeeSearchViewModel.UiState.ContentUiState?): String? {
        return when (uiState) {
            is EmployeeSearchViewModel.UiState.ContentUiState.DirectReports ->
                EMPLOYEE_SEARCH_RESULT_SOURCE_SUGGESTED_EMPLOYEES

            is EmployeeSearchViewModel.UiState.ContentUiState.Recents ->
                EMPLOYEE_SEARCH_RESULT_SOURCE_RECENT_SEARCHES

            is EmployeeSearchViewModel.UiState.ContentUiState.Searched ->
                EMPLOYEE_SEARCH_RESULT_SOURCE_SEARCHED_EMPLOYEES

            else -> null
        }
    }
}

private const val EMPLOYEE_SEARCH_RESULT_SOURCE_SUGGESTED_EMPLOYEES = "suggestedEmployees"
private const val EMPLOYEE_SEARCH_RESULT_SOURCE_SEARCHED_EMPLOYEES = "searchedEmployees"
private const val EMPLOYEE_SEARCH_RESULT_SOURCE_RECENT_SEARCHES = "recentSearches"

/*
 * Sends timecard filter analytics events for the supervisor filter screen, and tags each one with
 * the supervisor role key. The class delegates TrackAnalyticsActionUseCase to the injected
 * instance, so the imported track extension is called on the tracker itself. Each public method
 * builds one Timecard.Filter event and passes it to track.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.supervisor

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics.Timecard
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterOption
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.toEmployeeLevel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.Role
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.FilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.FilterOptionUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.PayrollPolicyFilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.getSelectedFiltersOptionsCount

class SupervisorFiltersAnalyticsTracker(private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase) :
    TrackAnalyticsActionUseCase by trackAnalyticsActionUseCase {

    /**
     * Read once per tracker instance and attached to every event below.
     */
    private val role: String = Role.Supervisor.analyticsKey

    fun trackScreenPresentation() {
        track(Timecard.Filter.ScreenPresentation(role))
    }

    fun trackCloseButtonTapped() {
        track(Timecard.Filter.CloseButtonTapped(role))
    }

    fun trackResetTapped(filters: List<FilterModelUi<out FilterOptionUiModel>>) {
        // The reset event carries how many options are selected across the given filters, as
        // counted by getSelectedFiltersOptionsCount.
        track(Timecard.Filter.ResetTapped(filters.getSelectedFiltersOptionsCount(), role))
    }

    fun trackApplyTapped(
        selectedEmployeeLevelOption: FilterOption.Employee,
        payrollPolicyFilter: PayrollPolicyFilterModelUi?,
    ) {
        val employeeLevel = selectedEmployeeLevelOption.toEmployeeLevel().rawValue
        // The supervisor filters hold no status filter, so no status is reported.
        val statuses = emptyList<String>()
        // A missing filter and a null selection both give an empty list; otherwise the names of
        // the selected options are sent, so two selected options named A and B report [A, B].
        val payrollPolicyIds = payrollPolicyFilter?.selected?.map { it.name } ?: emptyList()

        track(
            Timecard.Filter.ApplyTapped(
                employees = employeeLevel,
                status = statuses,
                payrollPolicies = payrollPolicyIds,
                role = role,
            )
        )
    }
}

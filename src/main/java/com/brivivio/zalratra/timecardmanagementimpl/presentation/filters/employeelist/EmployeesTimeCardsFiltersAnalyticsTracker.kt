/*
 * Sends filter-screen analytics events, each tagged with the supervisor role key. The class
 * delegates TrackAnalyticsActionUseCase to the injected instance, so the track calls inside it go
 * through that instance. Reset reports how many filter options are selected. Apply reduces the
 * filter list to the chosen employee level, the status keys and the payroll policy names.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.employeelist

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics.Timecard
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.toEmployeeLevel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.Role
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.EmployeeFilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.FilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.FilterOptionUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.PayrollPolicyFilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.StatusFilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.analyticsKey
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.getSelectedFiltersOptionsCount
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.toDomain

internal class EmployeesTimeCardsFiltersAnalyticsTracker(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : TrackAnalyticsActionUseCase by trackAnalyticsActionUseCase {

    /**
     * Computed once per tracker, so every event here reports the supervisor role regardless of
     * screen state.
     */
    private val role = Role.Supervisor.analyticsKey

    fun trackScreenPresentation() = track(
        Timecard.Filter.ScreenPresentation(role = role)
    )

    fun trackCloseTapped() = track(
        Timecard.Filter.CloseButtonTapped(role = role)
    )

    /**
     * Sends only the count of selected options, not which ones.
     */
    fun trackResetTapped(filters: List<FilterModelUi<out FilterOptionUiModel>>) {
        track(
            Timecard.Filter.ResetTapped(
                selectedItemsCount = filters.getSelectedFiltersOptionsCount(),
                role = role
            )
        )
    }

    fun trackApplyTapped(filters: List<FilterModelUi<out FilterOptionUiModel>>) {
        // Only the first employee filter counts; if none exists or nothing is selected, the chain
        // yields null and orEmpty reports an empty string.
        val selectedEmployee: String = filters.filterIsInstance<EmployeeFilterModelUi>()
            .firstOrNull()
            ?.selected
            ?.toDomain()
            ?.toEmployeeLevel()
            ?.rawValue
            .orEmpty()
        // Status options are mapped through their domain form to analytics keys; a missing filter
        // gives an empty list rather than null.
        val selectedStatus: List<String> = filters.filterIsInstance<StatusFilterModelUi>()
            .firstOrNull()
            ?.selected
            ?.map { it.toDomain().analyticsKey }
            ?: emptyList()
        // Payroll policies are reported by their UI name directly, without a domain conversion.
        val selectedPayroll: List<String> = filters.filterIsInstance<PayrollPolicyFilterModelUi>()
            .firstOrNull()
            ?.selected
            ?.map { it.name }
            ?: emptyList()

        track(
            Timecard.Filter.ApplyTapped(
                employees = selectedEmployee,
                status = selectedStatus,
                payrollPolicies = selectedPayroll,
                role = role
            )
        )
    }
}

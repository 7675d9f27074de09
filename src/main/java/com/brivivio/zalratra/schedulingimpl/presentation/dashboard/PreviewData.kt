/*
 * Supplies fixed dashboard state and a no-op contract for previews. The private PreviewData object
 * holds one loaded sample, and preview either copies it with new refresh and open-shifts values or
 * returns the loading or error state instead. previewDashboardContract gives a DashboardContract
 * whose handlers ignore every call.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.dashboard

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

@IgnoreByKover
private object PreviewData {
    /**
     * This is the only loaded sample; preview changes just isRefreshing, shiftRequestCount and
     * showAvailableShifts, so showAvailability and both shift and schedule values always appear as
     * written here, with 8.0 hours matching the 08:30 to 16:30 range.
     */
    val uiState = DashboardStateHandler.UiState.Loaded(isRefreshing = false,
        nextShift = DashboardStateHandler.UiState.Loaded.NextShiftUiState.Shown(id = "id",
            duration = EventDuration(8.0, EventDurationUnit.Hours),
            startDate = LocalDate(2025, 3, 25),
            time = LocalTime(8, 30)..LocalTime(16, 30),
            subtitle = "Next Shift subtitle Value for cost centers"),
        summary = DashboardStateHandler.UiState.Loaded.MyScheduleUiState(
            currentPayPeriodDuration = EventDuration(13.4, EventDurationUnit.Hours),
            nextPayPeriodDuration = EventDuration(65.0, EventDurationUnit.Hours)),
        shiftRequestCount = 1,
        showAvailableShifts = true,
        showAvailability = true)
}

/**
 * The sample dashboard for previews: loading and error win over the loaded sample, and a hidden
 * open-shifts section drops both the request count and the available-shifts entry.
 */
@IgnoreByKover
internal fun preview(
    isLoading: Boolean = false,
    isError: Boolean = false,
    isRefreshing: Boolean = false,
    showOpenShiftsSection: Boolean = true,
    showAvailableShifts: Boolean = true,
    shiftRequestCount: Int? = PreviewData.uiState.shiftRequestCount,
): DashboardStateHandler.UiState = when {
    // isLoading is tested first, so passing isLoading and isError both true yields Loading, not
    // Error.
    isLoading -> DashboardStateHandler.UiState.Loading
    // Otherwise the sample is copied: with showOpenShiftsSection false the default count of 1
    // becomes null through takeIf, and showAvailableShifts becomes false even when passed true.
    isError -> DashboardStateHandler.UiState.Error
    else -> PreviewData.uiState.copy(
        isRefreshing = isRefreshing,
        shiftRequestCount = shiftRequestCount.takeIf { showOpenShiftsSection },
        showAvailableShifts = showAvailableShifts && showOpenShiftsSection,
    )
}

/**
 * A contract for previews; every action does nothing.
 */
@IgnoreByKover
internal fun previewDashboardContract(): DashboardContract = object : DashboardContract {
    // Each override returns Unit, so a preview can tap any element with no effect;
    // onNextShiftClick also discards its shift id.
    override fun onRetryClick() = Unit
    override fun onBackButtonClick() = Unit
    override fun onRefresh() = Unit
    override fun onMyScheduleClick() = Unit
    override fun onAvailabilityClick() = Unit
    override fun onAvailableShiftsClick() = Unit
    override fun onShiftRequestsClick() = Unit
    override fun onNextShiftClick(shiftId: String) = Unit
}

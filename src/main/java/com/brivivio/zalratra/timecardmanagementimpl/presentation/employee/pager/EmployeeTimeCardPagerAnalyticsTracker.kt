/*
 * Sends the time card pager's screen-presentation and tap events to analytics. Each method builds
 * one Timecard event and passes it to track. track is reached through the wrapped
 * TrackAnalyticsActionUseCase, which the class delegates to. Events that can come from either view
 * derive the role from isMyTimeCardView. Approve and unapprove always report the supervisor role,
 * while submit and cancel always report the employee role.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics.Timecard
import com.brivivio.zalratra.timecardmanagementimpl.presentation.Role
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeTimeCardUiItem
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.EmployeeTimeCardTag
import com.brivivio.zalratra.timecardmanagementimpl.presentation.roleAnalyticsKeyFromView

/**
 * Delegating the interface to the injected use case makes this a TrackAnalyticsActionUseCase, so
 * the imported track extension can be called on it directly.
 */
internal class EmployeeTimeCardPagerAnalyticsTracker(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : TrackAnalyticsActionUseCase by trackAnalyticsActionUseCase {
    fun trackErrorScreenPresentation(isMyTimeCardView: Boolean) {
        track(
            Timecard.CalendarTimeCardLoadError.ScreenPresentation(
                role = isMyTimeCardView.roleAnalyticsKeyFromView(),
            ),
        )
    }

    fun trackLoadedScreenPresentation(
        info: EmployeeTimeCardUiItem,
        isMyTimeCardView: Boolean,
    ) {
        // Only the first Error tag is read; with no Error tag the count is 0. With tags
        // Correction(5), RequiresApproval and Error(8), errorsCount is 8 and correctionsCount is
        // 5.
        val errors = info.tags.filterIsInstance<EmployeeTimeCardTag.Error>().firstOrNull()
        val errorsCount = errors?.count ?: 0
        val correctionCount =
            info.tags
                .filterIsInstance<EmployeeTimeCardTag.Correction>()
                .firstOrNull()
                ?.count ?: 0
        // The status sent is whatever analyticsValue the item exposes.
        val submissionState = info.analyticsValue
        val role = isMyTimeCardView.roleAnalyticsKeyFromView()
        track(
            Timecard.Calendar.ScreenPresentation(
                errorsCount = errorsCount,
                correctionsCount = correctionCount,
                status = submissionState,
                role = role,
            ),
        )
    }

    fun trackPayrollLockedScreenPresentation(isMyTimeCardView: Boolean) {
        track(
            Timecard.CalendarTemporaryLockBanner.ScreenPresentation(
                role = isMyTimeCardView.roleAnalyticsKeyFromView(),
            ),
        )
    }

    /**
     * Approve and unapprove always report the supervisor role, whatever view the card came from.
     */
    fun trackApproveTimeCardTapped() {
        track(Timecard.Calendar.ApproveTimeCardTapped(role = Role.Supervisor.analyticsKey))
    }

    fun trackUnapproveTimeCardTapped() {
        track(Timecard.Calendar.UnapproveTimeCardTapped(role = Role.Supervisor.analyticsKey))
    }

    fun trackPayPeriodChipTapped(isMyTimeCardView: Boolean) {
        track(
            Timecard.Calendar.PayPeriodChipTapped(role = isMyTimeCardView.roleAnalyticsKeyFromView()),
        )
    }

    fun trackPlusIconTapped(isMyTimeCardView: Boolean) {
        track(
            Timecard.Calendar.PlusIconTapped(role = isMyTimeCardView.roleAnalyticsKeyFromView()),
        )
    }

    fun trackRetryButtonTapped(isMyTimeCardView: Boolean) {
        track(
            Timecard.CalendarTimeCardLoadError.RetryButtonTapped(
                role = isMyTimeCardView.roleAnalyticsKeyFromView(),
            ),
        )
    }

    /**
     * Submit and cancel always report the employee role.
     */
    fun trackSubmitForApprovalButtonTapped() {
        track(Timecard.Calendar.SubmitForApprovalButtonTapped(role = Role.Employee.analyticsKey))
    }

    fun trackCancelApprovalButtonTapped() {
        track(Timecard.Calendar.CancelApprovalButtonTapped(role = Role.Employee.analyticsKey))
    }
}

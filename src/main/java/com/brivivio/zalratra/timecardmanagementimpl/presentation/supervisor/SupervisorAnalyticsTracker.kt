/*
 * Builds analytics events for the supervisor's employee timecards landing screen and its approval
 * and temporary lock banners, and sends them through the imported track extension. Every event
 * gets the supervisor role key as its last argument. The class implements
 * TrackAnalyticsActionUseCase by forwarding to the injected instance, so it can itself serve as
 * the use case that track works on.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics.Timecard.LandingEmployeeTimeCards
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics.Timecard.LandingEmployeeTimeCardsApprovalRequiredBanner
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics.Timecard.LandingEmployeeTimeCardsTemporaryLockBanner
import com.brivivio.zalratra.timecardmanagementimpl.presentation.Role
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard.GroupedPayPeriodUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard.PayPeriodUi

/**
 * Delegating the interface to the injected use case lets the bare track(...) calls below resolve
 * without an explicit receiver.
 */
internal class SupervisorAnalyticsTracker(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : TrackAnalyticsActionUseCase by trackAnalyticsActionUseCase {

    /**
     * Read once at construction and shared by every event this class builds.
     */
    private val role = Role.Supervisor.analyticsKey

    fun trackSearchBarTapped() =
        track(LandingEmployeeTimeCards.SearchBarTapped(role))

    fun trackPayPeriodsInfoTapped() =
        track(LandingEmployeeTimeCards.PayPeriodsInfoTapped(role))

    fun trackPullToRefreshPerformed() =
        track(LandingEmployeeTimeCards.PullToRefreshPerformed(role))

    fun trackViewButtonTapped() =
        track(LandingEmployeeTimeCardsApprovalRequiredBanner.ViewButtonTapped(role))

    fun trackFilterTapped() =
        track(LandingEmployeeTimeCards.FilterTapped(role))

    /**
     * The event takes the timecard count before the errors count, the reverse of this method's
     * parameter order.
     */
    fun trackErrorsTileTapped(
        errorsCount: Int,
        errorTimecardsCount: Int
    ) = track(
        LandingEmployeeTimeCards.ErrorsTileTapped(
            errorTimecardsCount,
            errorsCount,
            role
        )
    )

    fun trackCorrectionsTileTapped(
        correctionsCount: Int,
        correctionPendingTimecardsCount: Int
    ) = track(
        LandingEmployeeTimeCards.CorrectionsTileTapped(
            correctionsCount,
            correctionPendingTimecardsCount,
            role
        )
    )

    /**
     * An error screen has no pay periods to count, so the count slot is null.
     */
    fun trackErrorScreenPresentation() = track(
        LandingEmployeeTimeCards.ScreenPresentation(
            "error",
            null,
            role
        )
    )

    // Reports whether any pay periods were loaded and how many pay periods there are in total
    fun trackSuccessScreenPresentation(
        groupedPayPeriods: List<GroupedPayPeriodUi>
    ) = track(
        LandingEmployeeTimeCards.ScreenPresentation(
            if (groupedPayPeriods.isEmpty()) "empty" else "filled",
            groupedPayPeriods.flatMap { it.payPeriods }.count(),
            role
        )
    )

    /**
     * Sends nothing unless the state is Loaded, the home data is present and some group holds the
     * given pay period. For example, if the period sits in the second group, that group's title is
     * reported.
     */
    fun trackPayPeriodsViewAllTimeCardsTapped(
        screenState: SupervisorViewModel.UiState.ScreenState,
        payPeriod: PayPeriodUi
    ) {
        val loadedState = screenState as? SupervisorViewModel.UiState.ScreenState.Loaded ?: return
        val groupedPayPeriods =
            loadedState.employeeTimeCardHome?.groupedPayPeriods ?: return
        // Matching uses contains, so equality decides the match, and if the period appears in
        // several groups the first one wins.
        val groupedPayPeriod =
            groupedPayPeriods.firstOrNull { it.payPeriods.contains(payPeriod) } ?: return
        track(
            LandingEmployeeTimeCards.PayPeriodsViewAllTimeCardsTapped(
                groupedPayPeriod.title,
                payPeriod.daysLeft,
                payPeriod.timeCardCount,
                payPeriod.totalHours ?: 0.0,
                payPeriod.analyticsValue,
                role
            )
        )
    }

    fun trackPayrollLockoutPresentation() =
        track(LandingEmployeeTimeCardsTemporaryLockBanner.ScreenPresentation(role))

    fun trackApprovalRequiredBannerPresentation(timeCardsNeedApproval: Int) =
        track(
            LandingEmployeeTimeCardsApprovalRequiredBanner.ScreenPresentation(
                timeCardsNeedApproval,
                role
            )
        )
}

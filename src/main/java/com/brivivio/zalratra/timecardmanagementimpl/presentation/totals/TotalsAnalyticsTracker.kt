/*
 * Maps each Totals screen entry variant to its matching analytics event, both when the screen
 * appears and when it is dismissed. The class implements TrackAnalyticsActionUseCase by delegating
 * to the injected instance, so it can itself be the receiver of the track calls. Both methods
 * first turn isMyTimeCardView into a role key and pass that key into every event they build.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.totals

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics.Timecard
import com.brivivio.zalratra.timecardmanagementimpl.presentation.roleAnalyticsKeyFromView

/**
 * Tracks analytics actions for Totals screen, for various [TotalScreenNavArgs] configurations.
 */
internal class TotalsAnalyticsTracker(private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase) :
    TrackAnalyticsActionUseCase by trackAnalyticsActionUseCase {

    fun trackScreenPresentation(navArgs: TotalScreenNavArgs) {
        val view = navArgs.isMyTimeCardView.roleAnalyticsKeyFromView()
        // The when is exhaustive over the sealed args, so adding a variant stops compilation until
        // it is handled here.
        when (navArgs) {
            is TotalScreenNavArgs.Day -> track(Timecard.SingleDayViewSingleDayTotalHours.ScreenPresentation(view))

            is TotalScreenNavArgs.TimeCard -> track(Timecard.CalendarEmployeeTotalHours.ScreenPresentation(view))

            is TotalScreenNavArgs.PayPeriod -> {
                // A PayPeriod opened from the home screen logs the landing pay-period event. Any
                // other PayPeriod logs the employee-list info-text event.
                if (navArgs.fromHomeScreen) {
                    track(Timecard.LandingEmployeeTimeCardsPayPeriodTotalHours.ScreenPresentation(view))
                } else {
                    track(Timecard.EmployeeListInfoText.ScreenPresentation(view))
                }
            }
        }
    }

    fun trackCancelTapped(navArgs: TotalScreenNavArgs) {
        val view = navArgs.isMyTimeCardView.roleAnalyticsKeyFromView()
        // Day logs a close event, while TimeCard and home-screen PayPeriod log cancel events.
        when (navArgs) {
            is TotalScreenNavArgs.Day -> track(Timecard.SingleDayViewSingleDayTotalHours.CloseTapped(view))

            is TotalScreenNavArgs.TimeCard -> track(Timecard.CalendarEmployeeTotalHours.CancelTapped(view))

            is TotalScreenNavArgs.PayPeriod -> {
                // A PayPeriod not opened from the home screen logs nothing on cancel, whereas
                // trackScreenPresentation logs an event for every variant.
                if (navArgs.fromHomeScreen) {
                    track(Timecard.LandingEmployeeTimeCardsPayPeriodTotalHours.CancelTapped(view))
                }
            }
        }
    }
}

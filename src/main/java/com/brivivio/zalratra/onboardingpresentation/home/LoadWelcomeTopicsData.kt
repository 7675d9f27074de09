/*
 * Fetches welcome topics for an active event and returns the use case's getOrNull value, which is
 * null when nothing came back. Only a forced refresh is wrapped in the FetchTopics trace, which is
 * completed after the fetch or cancelled before an exception is rethrown.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.onboardingpresentation.domain.model.OnboardingData

//@formatter:off
internal suspend fun OnboardingHomeViewModel.loadWelcomeTopicsData(
    //@formatter:on
    forceRefresh: Boolean,
    result: OnboardingData,
): Unit? {
    val trace = Trace.Onboarding.Home.FetchTopics

    return if (forceRefresh) {
        PerformanceMonitor.startTraces(
            trace,
            true,
            screenTrace = Trace.Onboarding.Home,
        )

        val topicsValue = try {
            // The EventActive cast sits inside the try, so a result in the wrong state also
            // cancels the trace.
            fetchWelcomeTopicsUseCase(
                eventId = (result as OnboardingData.EventActive).eventId,
                forceRefresh = forceRefresh,
            ).getOrNull()
        } catch (ex: Exception) {
            PerformanceMonitor.cancelTrace(trace)
            throw ex
        }
        PerformanceMonitor.completeTrace(trace)

        topicsValue
    } else {
        // Plain fetch without tracing for loads that are not forced.
        fetchWelcomeTopicsUseCase(
            eventId = (result as OnboardingData.EventActive).eventId,
            forceRefresh = forceRefresh,
        ).getOrNull()
    }
}

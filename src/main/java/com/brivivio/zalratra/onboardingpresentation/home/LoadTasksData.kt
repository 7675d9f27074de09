/*
 * Fetches tasks for an active event, maps them to UI models into tasksState, and returns Unit when
 * tasks came back or null when getOrNull yields nothing. Only a forced refresh is timed: the
 * FetchTasks trace is started, then completed after the fetch, or cancelled before any exception
 * is rethrown.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.onboardingpresentation.domain.model.OnboardingData
import com.brivivio.zalratra.onboardingpresentation.uimodels.toUi

//@formatter:off
internal suspend fun OnboardingHomeViewModel.loadTasksData(
    //@formatter:on
    forceRefresh: Boolean,
    result: OnboardingData,
): Unit? {
    val trace = Trace.Onboarding.Home.FetchTasks

    return if (forceRefresh) {
        PerformanceMonitor.startTraces(
            trace,
            true,
            screenTrace = Trace.Onboarding.Home,
        )

        val tasksValue = try {
            // Throws ClassCastException unless result is EventActive; because the cast is inside
            // the try, the trace is cancelled first.
            val activeEventData = result as OnboardingData.EventActive
            fetchOnboardingTasksUseCase(
                eventId = activeEventData.eventId,
                eventDueDates = activeEventData.eventDueDates,
                forceRefresh = forceRefresh,
            ).getOrNull()?.let { tasks ->
                tasksState.value = tasks.map {
                    it.toUi()
                }
            }
        } catch (ex: Exception) {
            PerformanceMonitor.cancelTrace(trace)
            throw ex
        }
        PerformanceMonitor.completeTrace(trace)

        tasksValue
    } else {
        // This path has no tracing, so a result that is not EventActive throws here directly.
        val activeEventData = result as OnboardingData.EventActive
        fetchOnboardingTasksUseCase(
            eventId = activeEventData.eventId,
            eventDueDates = activeEventData.eventDueDates,
            forceRefresh = forceRefresh,
        ).getOrNull()?.let { tasks ->
            tasksState.value = tasks.map {
                it.toUi()
            }
            // Makes the let yield Unit, so a null return means no tasks were set.
            Unit
        }
    }
}

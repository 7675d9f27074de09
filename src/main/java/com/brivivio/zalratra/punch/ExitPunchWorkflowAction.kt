/*
 * Ends a punch workflow in response to a PunchEvent. A PunchNotAllowedDomainError on a simple
 * punch is retried by switching the workflow state to offline and submitting again. Every other
 * event stops location work, pops back to the parent route and forwards the event to workflow
 * observers. In both paths, any running PunchSubmit traces are then completed.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punch.domain.model.LocalPunchType
import com.brivivio.zalratra.punch.domain.model.PunchWorkflowState
import com.brivivio.zalratra.punch.domain.usecases.PunchNotAllowedDomainError

import kotlinx.coroutines.flow.update

internal class ExitPunchWorkflowAction(
    private val event: PunchEvent,
    private val coordinator: NewPunchCoordinator,
) {
    suspend fun run() {
        when {
            event is PunchEvent.Error &&
                    event.error is PunchNotAllowedDomainError &&
                    event.punchType.isSimplePunch() -> {
                // A simple punch that is not allowed is submitted again, marked as offline
                Logger.info(
                    "NewPunchCoordinator#exitPunchWorkflow: retry as OFFLINE",
                    LogCategory.Punch
                )
                // If the current state is null, it stays null and only the resubmission happens.
                coordinator._punchWorkflowState.update {
                    it?.copy(
                        localPunchType = LocalPunchType.Offline
                    )
                }
                coordinator.submitPunch()
            }

            else -> {
                coordinator.cancelLocationJob()
                // With inclusive = false, the parent route itself stays on the back stack.
                coordinator.navigatorDelegate.popUpTo(coordinator.parentRoute, inclusive = false)
                coordinator._punchWorkflowEvent.send(event)
            }
        }
        // Complete the submit traces if any are still running
        PerformanceMonitor.findTraces(Trace.PunchSubmit).let {
            if (it.isNotEmpty()) {
                // The child location trace is closed before its parent submit trace.
                PerformanceMonitor.completeTrace(Trace.PunchSubmit.LocationObservation)
                PerformanceMonitor.completeTrace(Trace.PunchSubmit)
            }
        }
    }
}

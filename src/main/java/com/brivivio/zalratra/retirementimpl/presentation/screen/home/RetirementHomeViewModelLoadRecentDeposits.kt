/*
 * Fetches the three most recent contributions for a year inside a performance subtrace under the
 * given parent, publishes them and clears the recent-deposits loading flag. If anything in the try
 * throws, the subtrace is cancelled and the exception rethrown; the trace is completed only after
 * success.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import kotlinx.coroutines.flow.update

/**
 * Load recent contributions for the selected year
 *
 * @param selectedYear Year of data to retrieve
 * @param parentTrace Parent trace used in performance monitoring
 */
@Suppress("TooGenericExceptionCaught")
internal suspend fun RetirementHomeViewModel.loadRecentDeposits(
    selectedYear: Int,
    parentTrace: Trace.Retirement.Home,
) {
    val recentDepositsTrace = Trace.Retirement.Home.FetchContributions
    PerformanceMonitor.startTraces(
        trace = recentDepositsTrace,
        isSubtrace = true,
        parentTrace = parentTrace
    )
    try {
        // Requests page index 0 with three items and keeps only each item's contributions.
        recentDepositsResult.emit(
            retirementRepository.getRecentContributions(
                itemsPerPage = 3,
                0,
                selectedYear = selectedYear
            )
                .map { it.contributions }
        )

        loadingStates.update { it.copy(recentDeposits = false) }
    } catch (exception: Exception) {
        PerformanceMonitor.cancelTrace(
            recentDepositsTrace
        )
        throw exception
    }
    PerformanceMonitor.completeTrace(recentDepositsTrace)
}

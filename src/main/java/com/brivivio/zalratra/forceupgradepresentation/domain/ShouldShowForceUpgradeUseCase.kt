/*
 * Passes the repository's force-upgrade flag through as a Boolean Flow, marking the app-start
 * force-update check trace complete as values arrive.
 */
package com.brivivio.zalratra.forceupgradepresentation.domain

import com.brivivio.zalratra.forceupgradedata.repository.ForceUpgradeRepository
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class ShouldShowForceUpgradeUseCase(private val forceUpgradeRepository: ForceUpgradeRepository) {

    operator fun invoke(): Flow<Boolean> {
        return forceUpgradeRepository.getNeedsForceUpgradeFlow().onEach {
            // This runs on every emission, not only the first, and onEach hands each value on
            // unchanged.
            PerformanceMonitor.completeTrace(Trace.AppStart.CheckForceUpdate)
        }
    }
}

package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.base.tickerFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

/**
 * Emits the periodic punch API health checks while the location is granted, nothing otherwise.
 */
internal suspend fun PunchRepositoryImpl.emitPunchApiHealth(
    it: FlowCollector<Boolean>,
    locationGranted: Boolean
) {
    // An empty flow completes at once, so emitAll returns without emitting anything.
    val pollPunchHealth: Flow<Boolean> = if (locationGranted) {
        tickerFlow(PUNCH_HEALTH_CHECK_TICK_PERIOD)
            .let { PunchApiHealthyMapFlow(it, this) }
    } else {
        emptyFlow()
    }
    // Suspends until the ticker-driven flow completes or is cancelled.
    it.emitAll(pollPunchHealth)
}

/*
 * Turns a stream of on/off flags into health-check results: a true flag forwards everything from a
 * PunchApiHealthyFlow driven by a ticker at PUNCH_HEALTH_CHECK_TICK_PERIOD, and a false flag
 * forwards nothing.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.base.tickerFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

class PunchApiHealthFlatMap(
    private val repository: PunchRepositoryImpl,
) {
    // Polls the punch API health on a ticker while enabled, otherwise emits nothing.
    suspend operator fun invoke(
        collector: FlowCollector<Boolean>,
        value: Boolean,
    ) {
        // emitAll suspends until the chosen flow completes or collection is cancelled, and
        // emptyFlow completes at once, so a false value returns immediately.
        collector.emitAll(
            when {
                value -> PunchApiHealthyFlow(
                    tickerFlow(PUNCH_HEALTH_CHECK_TICK_PERIOD),
                    repository,
                )
                else -> emptyFlow()
            },
        )
    }
}

/*
 * Emits Instant.DISTANT_PAST exactly once into the given collector, then returns.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.Instant

internal class EmitDistantPastLambda : suspend (FlowCollector<Instant>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Instant>) {
        collector.emit(Instant.DISTANT_PAST)
    }
}

/*
 * Presents an upstream nullable-Int flow as a Boolean presence flow. Each collection collects
 * upstream once and emits one Boolean for every upstream value.
 */
package com.brivivio.zalratra.forceupgradedata.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST", "RedundantSuspendModifier")
internal class PresenceFlow(private val upstream: Flow<Int?>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            PresenceCollector(
                collector = collector,
            )
        )
    }
}

/*
 * Maps each nullable Int to whether it is present, so 0 gives true and null gives false.
 */
package com.brivivio.zalratra.forceupgradedata.repository

import kotlinx.coroutines.flow.FlowCollector

internal class PresenceCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        collector.emit(value != null)
    }
}

/*
 * Wraps a nullable Boolean flow so collectors always get a non-null value:
 * UserSettingsFlowMap2Collector turns null into true.
 */
package com.brivivio.zalratra.coredata.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserSettingsFlowMap2(
    private val upstream: Flow<Boolean?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(UserSettingsFlowMap2Collector(collector))
    }
}

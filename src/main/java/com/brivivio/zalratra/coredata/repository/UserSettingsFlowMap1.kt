/*
 * Wraps a nullable Boolean flow so collectors always get a non-null value:
 * UserSettingsFlowMap1Collector turns null into false.
 */
package com.brivivio.zalratra.coredata.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserSettingsFlowMap1(
    private val upstream: Flow<Boolean?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(UserSettingsFlowMap1Collector(collector))
    }
}

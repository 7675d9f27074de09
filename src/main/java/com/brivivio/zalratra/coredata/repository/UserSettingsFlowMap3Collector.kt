package com.brivivio.zalratra.coredata.repository

import kotlinx.coroutines.flow.FlowCollector

// Emits false only when the upstream value is exactly false; null maps to true.
class UserSettingsFlowMap3Collector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Boolean?> {
    /**
     * Each upstream value yields exactly one emission, in order; nothing is filtered out.
     */
    override suspend fun emit(value: Boolean?) {
        collector.emit(value != false)
    }
}

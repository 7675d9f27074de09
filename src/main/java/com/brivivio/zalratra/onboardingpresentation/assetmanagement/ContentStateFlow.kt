/*
 * Wraps an upstream flow so that each collection goes through ContentStateFilterCollector, letting
 * only UiState.Content values reach the downstream collector.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ContentStateFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(ContentStateFilterCollector(collector))
    }
}

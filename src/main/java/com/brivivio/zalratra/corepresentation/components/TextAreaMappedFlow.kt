package com.brivivio.zalratra.corepresentation.components

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Exposes an upstream text flow as a plain [String] flow.
 */
private class TextAreaMappedFlow(
    private val upstream: Flow<CharSequence>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect starts a fresh upstream collection; collectors share no state.
        upstream.collect(TextAreaMappingCollector(collector))
    }
}

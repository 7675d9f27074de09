/*
 * Sends a single null value into a collector of nullable strings.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<String?>.emitNullHighlight() {
    // Suspends until the downstream collector has handled the null.
    emit(null)
}

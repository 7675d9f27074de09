/*
 * Emits zero as the first value of an Int flow.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Int>.emitInitialCount() {
    emit(0)
}

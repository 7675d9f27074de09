package com.brivivio.zalratra.onboardingdata.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps an input collector with a cast to a boolean, mapping null to false
 */
class BooleanMappingCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {
    /**
     * A non-Boolean value throws ClassCastException here; only null becomes false.
     */
    override suspend fun emit(value: T) {
        (value as Boolean?)
            .let { it ?: false }
            .also { downstream.emit(it) }
    }
}

/*
 * Forwards a value downstream only when it is a non-null successful Result.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only values that are successful results.
 */
class TrackingEventsFilterCollector<T>(private val collector: FlowCollector<T>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a Result makes this cast throw.
        val result = value as Result<*>?
        if (result != null && result.isSuccess) {
            collector.emit(value)
        }
    }
}

package com.brivivio.zalratra.base.extensions

import kotlin.time.Duration
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Pairs each value with the one before it. The first value comes paired with null, so a collector
 * can tell a first value from a change.
 */
fun <T> Flow<T>.withPrevious(): Flow<Pair<T?, T>> = flow {
    var previous: T? = null
    collect { current ->
        emit(previous to current)
        previous = current
    }
}

/**
 * Lets the first value through at once and debounces every later one by [timeout]. Each collection
 * starts over with its own first value.
 */
@OptIn(FlowPreview::class)
fun <T> Flow<T>.debounceAfterFirst(timeout: Duration): Flow<T> = flow {
    var isFirst = true
    emitAll(
        debounce {
            if (isFirst) {
                isFirst = false
                Duration.ZERO
            } else {
                timeout
            }
        },
    )
}

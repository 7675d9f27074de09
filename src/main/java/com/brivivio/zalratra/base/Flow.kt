package com.brivivio.zalratra.base

import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * This util allows for flows to be collected on an interval.
 */
fun tickerFlow(interval: Duration, initialDelay: Duration = Duration.ZERO): Flow<Unit> = flow {
    delay(initialDelay)
    emit(Unit)
    while (true) {
        // Each interval starts when emit returns, so a slow collector stretches every tick.
        delay(interval)
        emit(Unit)
    }
}

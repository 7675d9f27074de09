/*
 * Chooses how a queued retry spaces its attempts: no custom backoff, a linear step, or an
 * exponential base.
 */
package com.brivivio.zalratra.coredata.repository

import kotlin.time.Duration

sealed interface ReliableRequestBackoffPolicy {
    data object None : ReliableRequestBackoffPolicy
    data class Linear(val delay: Duration) : ReliableRequestBackoffPolicy
    data class Exponential(val delayIncrement: Duration) : ReliableRequestBackoffPolicy
}

/*
 * Gives exponential backoff with jitter to any behaviour that supplies only maxRetries.
 */
package com.brivivio.zalratra.coredata.api.retry.behaviour

import com.brivivio.zalratra.coredata.api.retry.RetryPolicyBehaviour
import kotlin.math.min
import kotlin.math.pow
import kotlin.random.Random

interface BaseExponentialRetryBehaviour : BaseRetryBehaviour {
    override fun delayFor(attempt: Long): Long {
        if (attempt <= 0L) return 0L

        // The delay doubles from 400 ms and is capped at 16000 ms, so attempt 3 gives 400·2² =
        // 1600 ms.
        val delay = min(16_000.0, DELAY_BASE_MS * DELAY_FACTOR.pow((attempt - 1).toDouble()))

        // The result falls in [delay, 3·delay), so attempt 3 waits 1600–4799 ms.
        val jitter = delay + Random.nextDouble(0.0, 1.0) * delay * 2

        return jitter.toLong()
    }

    companion object {
        private const val DELAY_BASE_MS = 400L
        private const val DELAY_FACTOR = 2.0

        fun create(retries: Long): RetryPolicyBehaviour = object : BaseExponentialRetryBehaviour {
            override fun maxRetries(): Long = retries
        }
    }
}

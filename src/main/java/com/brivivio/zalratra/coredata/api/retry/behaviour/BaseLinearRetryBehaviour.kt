/*
 * Gives linearly growing delays with jitter, and create builds a behaviour from a retry count
 * alone.
 */
package com.brivivio.zalratra.coredata.api.retry.behaviour

import com.brivivio.zalratra.coredata.api.retry.RetryPolicyBehaviour
import kotlin.random.Random

interface BaseLinearRetryBehaviour : BaseRetryBehaviour {
    override fun delayFor(attempt: Long): Long {
        if (attempt <= 0L) return 0L

        // Attempt n waits 500·n ms plus 0–499 ms, so attempt 2 waits 1000–1499 ms.
        val delay = DELAY_BASE_MS * attempt + Random.nextLong(DELAY_BASE_MS)

        return delay
    }

    companion object {
        private const val DELAY_BASE_MS = 500L

        fun create(retries: Long): RetryPolicyBehaviour = object : BaseLinearRetryBehaviour {
            override fun maxRetries(): Long = retries
        }
    }
}

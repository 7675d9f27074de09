/*
 * Turns retrying off: every check returns false, so RetryInterceptor's loop makes exactly one
 * attempt.
 */
package com.brivivio.zalratra.coredata.api.retry.behaviour

import com.brivivio.zalratra.coredata.api.retry.RetryPolicyBehaviour

object NoRetryBehaviour : RetryPolicyBehaviour {
    override fun maxRetries(): Long = 0L
    override fun canRetryForAttempt(attempt: Long): Boolean = false
    override fun canRetryForCode(httpCode: Int?): Boolean = false
    override fun canRetryForException(cause: Throwable?): Boolean = false
    override fun delayFor(attempt: Long): Long = 0L
}

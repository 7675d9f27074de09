/*
 * Holds the shared retry rules, leaving implementers to give only maxRetries and delayFor.
 */
package com.brivivio.zalratra.coredata.api.retry.behaviour

import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.coredata.api.retry.RetryPolicyBehaviour
import java.io.IOException
import java.util.concurrent.CancellationException

interface BaseRetryBehaviour : RetryPolicyBehaviour {

    override fun canRetryForCode(httpCode: Int?): Boolean {
        // With no response, the exception check decides.
        if (httpCode == null) return true

        // Codes 200–300 stop retries, 4xx codes retry only for 424 and 429, and 5xx codes retry.
        return when (httpCode) {
            in 200..300 -> false
            in 400..499 -> listOf(424, 429).contains(httpCode)
            else -> true
        }
    }

    override fun canRetryForException(cause: Throwable?): Boolean {
        return when {
            cause is Error -> false
            cause is CancellationException -> false
            // An IOException whose message matches "Canceled" through equalsIgnoreCase counts as a
            // cancellation.
            cause is IOException && "Canceled".equalsIgnoreCase(cause.message) -> false
            else -> true
        }
    }

    override fun canRetryForAttempt(attempt: Long): Boolean {
        // RetryInterceptor checks the count after it goes up, so maxRetries 5 allows five attempts
        // in total.
        return attempt < maxRetries()
    }
}

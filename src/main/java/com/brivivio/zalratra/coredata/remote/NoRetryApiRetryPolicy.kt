/*
 * Deprecated ApiRetryPolicy whose answers ignore their arguments: shouldRetry is false for any
 * cause and attempt, and calculateDelay returns 0 for any attempt.
 */
package com.brivivio.zalratra.coredata.remote

/**
 * Retry policy that never retries and uses no delay.
 */
@Deprecated(
    message = "No longer required, currently defined via @Endpoint annotation on the RetrofitService.call",
    replaceWith = ReplaceWith(""),
    level = DeprecationLevel.WARNING
)
class NoRetryApiRetryPolicy : ApiRetryPolicy {
    override fun shouldRetry(cause: Throwable, attempt: Long): Boolean {
        return false
    }

    override fun calculateDelay(attempt: Long): Long {
        return 0
    }
}

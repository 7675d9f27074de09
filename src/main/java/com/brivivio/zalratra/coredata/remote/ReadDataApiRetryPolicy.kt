/*
 * Deprecated ApiRetryPolicy for read-only calls that behaves the same as NoRetryApiRetryPolicy:
 * shouldRetry returns false for every cause and attempt.
 */
package com.brivivio.zalratra.coredata.remote

/**
 * Retry policy for read-only API calls; currently never retries.
 */
@Deprecated(
    message = "No longer required, currently defined via @Endpoint annotation on the RetrofitService.call",
    replaceWith = ReplaceWith(""),
    level = DeprecationLevel.WARNING
)
class ReadDataApiRetryPolicy : ApiRetryPolicy {
    override fun shouldRetry(cause: Throwable, attempt: Long): Boolean {
        return false
    }

    override fun calculateDelay(attempt: Long): Long {
        // Zero for any attempt value, including zero or negative ones.
        return 0
    }
}

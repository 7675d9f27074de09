/*
 * Deprecated contract for deciding whether a failed call, at a given attempt number, is retried
 * and how long to wait before that attempt.
 */
package com.brivivio.zalratra.coredata.remote

/**
 * Deprecated in favor of @Endpoint retry declaration
 */
@Deprecated(
    message = "No longer required, currently defined via @Endpoint annotation on the RetrofitService.call",
    replaceWith = ReplaceWith(""),
    level = DeprecationLevel.WARNING
)
interface ApiRetryPolicy {
    fun shouldRetry(cause: Throwable, attempt: Long): Boolean
    fun calculateDelay(attempt: Long): Long
}

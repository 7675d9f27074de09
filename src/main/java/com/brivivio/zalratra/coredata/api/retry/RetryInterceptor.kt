package com.brivivio.zalratra.coredata.api.retry

import com.brivivio.zalratra.coredata.api.tracing.addAttemptNumberTag
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Re-sends the same request until the resolved behaviour refuses, sleeping between attempts.
 */
class RetryInterceptor(
    private val provider: RetryPolicyBehaviourProvider
) : Interceptor {

    val timber = Timber.tag("RetryInterceptor")

    override fun intercept(chain: Interceptor.Chain): Response {
        // Counts attempts already made; the first pass (0) proceeds without any delay.
        var attemptNumber = 0L
        val initialRequest = chain.request()
        val retryBehaviour = provider.get(initialRequest)

        var response: Response? = null
        var cause: Throwable? = null

        do {
            try {
                if (attemptNumber > 0L) {
                    val delay = retryBehaviour.delayFor(attemptNumber)
                    val url = initialRequest.url
                    timber.d("Retrying... [attempt = $attemptNumber, delay = ${delay}ms] of $url")
                    // Blocks the calling thread for the whole backoff.
                    Thread.sleep(delay)
                }

                // The counter advances only after proceed() returns, and the catch advances it for
                // a failed attempt, so both paths count one attempt.
                val nextAttemptNumber = (attemptNumber + 1)
                val nextRequest = initialRequest.addAttemptNumberTag(nextAttemptNumber)
                // OkHttp makes no new request while an earlier response is open, so that one is
                // closed first and is not returned if this attempt fails.
                response?.close()
                response = null
                response = chain.proceed(nextRequest)
                attemptNumber = nextAttemptNumber
            } catch (throwable: Throwable) {
                cause = throwable
                timber.v(cause, "Request failed with exception [attempt = $attemptNumber] of ${initialRequest.url}")
                attemptNumber += 1L
            }
        } while (retryBehaviour.canRetryForAttempt(attemptNumber)
            && retryBehaviour.canRetryForCode(response?.code)
            && retryBehaviour.canRetryForException(cause))

        // Returns the last attempt's response; only when it produced none is the captured
        // exception thrown.
        return response ?: throw requireNotNull(cause)
    }
}

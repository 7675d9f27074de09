package com.brivivio.zalratra.coredata.api.tracing

import com.brivivio.zalratra.coredata.api.retry.RetryPolicyBehaviourProvider
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class CompleteTraceInterceptor(
    private val provider: RetryPolicyBehaviourProvider,
) : Interceptor {

    private val httpStatusCodeTraceTagName: String = "http.status_code"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Without an AttemptTag this counts as attempt 1.
        val currentAttempt = request.extractAttemptNumber()
        val attemptTrace = Trace.General.ApiCall.Attempt(
            identifier = request.toApiCallTraceIdentifier(),
            number = currentAttempt,
        )

        try {
            // Each attempt is started as a child of the whole-call trace from getApiCallTrace.
            PerformanceMonitor.startTraces(
                trace = attemptTrace,
                parent = request.getApiCallTrace(),
            )
        } catch (e: Exception) {
            // Monitoring failures must not affect the request
        }

        // Trace headers go only on the forwarded copy. If proceed throws, neither trace is
        // completed here.
        val response = chain.proceed(request.appendTraceHeaders(attemptTrace))

        val correlationId = request.header("X-Pcty-Request-Correlation-Id")
        val correlationIdPair = correlationId?.let {
            "correlationId" to correlationId
        }
        val httpStatusCodePair = httpStatusCodeTraceTagName to response.code.toString()

        val attributes = listOfNotNull(httpStatusCodePair, correlationIdPair).toTypedArray()

        try {
            PerformanceMonitor.completeTrace(
                attemptTrace,
                *attributes,
            )
            // The whole-call trace closes only when this attempt succeeded or the retry policy
            // allows no further attempt, by count or by status code; otherwise it stays open for
            // the next attempt.
            if (response.isSuccessful || request.isLastAttempt(currentAttempt, response.code)) {
                PerformanceMonitor.completeTrace(
                    request.getApiCallTrace(),
                    *attributes,
                )
            }
        } catch (e: Exception) {
            // Monitoring failures must not affect the response
        }

        return response
    }

    private fun Request.appendTraceHeaders(
        trace: Trace,
    ): Request = newBuilder().apply {
        // If headers can't be obtained, the request is sent without them.
        val headers = try {
            PerformanceMonitor.getTraceHeaders(trace)
        } catch (e: Exception) {
            emptyMap()
        }

        headers.map {
            addHeader(it.key, it.value)
        }
    }.build()

    /**
     * Returns true when the policy allows no retry after this attempt number or this status code.
     */
    private fun Request.isLastAttempt(attemptNumber: Long, httpCode: Int): Boolean =
        provider.get(this).let { !it.canRetryForAttempt(attemptNumber) || !it.canRetryForCode(httpCode) }
}

/*
 * Opens the whole-call trace for each request, tagged with a shortened URL and any correlation id
 * header, under the parent trace that findActiveParentTrace resolves, then passes the request on
 * unchanged. Monitoring failures are swallowed so the call still proceeds.
 */
package com.brivivio.zalratra.coredata.api.tracing

import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class StartTraceInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val correlationId = request.header("X-Pcty-Request-Correlation-Id")

        val trace: Trace = request.getApiCallTrace()

        val correlationIdPair = correlationId?.let {
            "correlationId" to correlationId
        }
        // If the URL contains no ".url", substringAfter keeps the whole string; either way at most
        // 100 characters are kept.
        val urlPair = "url" to request.url.toString().substringAfter(".url").take(100)
        val attributes = listOfNotNull(urlPair, correlationIdPair).toTypedArray()

        try {
            PerformanceMonitor.startTraces(
                trace,
                true,
                *attributes,
                parent = request.findActiveParentTrace(),
            )
        } catch (e: Exception) {
            // Monitoring failures must not affect the request
        }

        return chain.proceed(request)
    }
}

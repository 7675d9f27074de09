package com.brivivio.zalratra.coredata.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Gives every request a correlation id, so a call can be followed through the server logs and the
 * traces; a request that already carries one keeps it, including retries of the same request.
 */
class CorrelationIdInterceptor(
    private val correlationIdProvider: CorrelationIdProvider,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(HttpHeader.PCTY_CORRELATION_ID) != null) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder()
                .header(HttpHeader.PCTY_CORRELATION_ID, correlationIdProvider.create())
                .build(),
        )
    }
}

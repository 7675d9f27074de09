/*
 * Reports each HTTP response to the emergency-status repository. It passes the status code, the
 * EM-status response header, and the base URL from the Retrofit method's @Endpoint annotation.
 */
package com.brivivio.zalratra.coredata.api

import com.brivivio.zalratra.coredata.repository.EmergencyStatusRepository
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

internal class EmergencyStatusInterceptor(
    private val repository: EmergencyStatusRepository,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val invocation = request.tag(Invocation::class.java)
        val endpoint = invocation?.method()?.annotations?.filterIsInstance<Endpoint>()?.firstOrNull()
        // Requests without a Retrofit Invocation tag, or whose method lacks @Endpoint, are
        // reported with BaseUrl.Empty.
        val baseUrlFromRequest = endpoint?.baseUrl ?: BaseUrl.Empty
        // The repository is called only after a response arrives. If proceed throws, the exception
        // propagates and no evaluation happens.
        val response = chain.proceed(request)
        val emStatusFromHeader = response.headers[HttpHeader.PCTY_EM_STATUS]
        repository.evaluateEmergencyModeStatus(
            httpCode = response.code,
            baseUrl = baseUrlFromRequest,
            emStatusHeader = emStatusFromHeader
        )
        return response
    }
}

/*
 * Rewrites each outgoing request so its User-Agent ends with the shared append string, adds a
 * client-version header carrying that same string, then forwards the request.
 */
package com.brivivio.zalratra.coredata.api

import com.brivivio.zalratra.base.PctyUserAgentAppend
import okhttp3.Interceptor
import okhttp3.Response

class PctyClientAndUserAgentInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    val originalUserAgent = originalRequest.header("User-Agent")
    // A missing User-Agent becomes empty, so the result then starts with a space before the
    // appended string.
    val userAgent = originalUserAgent.orEmpty() + " " + PctyUserAgentAppend.userAgentAppendedString

    val newRequest = originalRequest.newBuilder()
      .header("User-Agent", userAgent)
      .header("X-Pcty-Client-Version", PctyUserAgentAppend.userAgentAppendedString)
      .build()

    return chain.proceed(newRequest)
  }
}

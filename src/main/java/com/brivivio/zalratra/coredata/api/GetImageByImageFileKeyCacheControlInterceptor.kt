package com.brivivio.zalratra.coredata.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor to set Cache-Control header for GetImageByImageFileKey endpoints.
 * Marks the images as public and immutable with a one-year max age.
 */
class GetImageByImageFileKeyCacheControlInterceptor : Interceptor {
    
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val response = chain.proceed(originalRequest)
        
        // Only apply cache control to GetImageByImageFileKey endpoints
        val requestUrl = originalRequest.url.toString()
        // Substring match on the whole URL, so host and query do not matter; other responses pass
        // through unchanged.
        if (requestUrl.contains("/Files/GetImageByImageFileKey")) {
            return response.newBuilder()
                .header("Cache-Control", "public, max-age=31536000, immutable")
                .removeHeader("Pragma")
                .removeHeader("Expires")
                .build()
        }
        
        return response
    }
}

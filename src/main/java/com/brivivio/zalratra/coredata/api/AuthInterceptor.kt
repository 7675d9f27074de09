package com.brivivio.zalratra.coredata.api

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers the endpoint's [Auth] needs and moves a Retrofit request from the placeholder
 * base URL to the selected environment's URL for the endpoint's [BaseUrl]. An interceptor built
 * with [auth] (the image loader's) uses that header set for every request it sees.
 */
class AuthInterceptor(
    private val apiAuthorization: ApiAuthorization,
    private val idempotencyProvider: IdempotencyProvider,
    private val auth: Auth? = null,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val endpoint = request.findAnnotation<Endpoint>()
        // A request tag wins over the endpoint annotation, as in RefreshTokenAuthenticator.
        val requestAuth = auth ?: request.tag(Auth::class.java) ?: endpoint?.auth ?: Auth.None
        val builder = request.newBuilder()

        endpoint?.baseUrl
            ?.let { baseUrl -> request.url.withEnvironmentBaseUrl(apiAuthorization.getUrlFor(baseUrl)) }
            ?.let { url -> builder.url(url) }

        apiAuthorization.inject(requestAuth) { name, value -> builder.header(name, value) }
        idempotencyProvider.inject(endpoint?.retry ?: request.tag(RetryPolicy::class.java)) { name, value ->
            builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }

    /**
     * Only URLs on the placeholder host are moved; absolute URLs passed with @Url stay as they
     * are, and so does every URL when [environmentUrl] is empty.
     */
    private fun HttpUrl.withEnvironmentBaseUrl(environmentUrl: String): HttpUrl? {
        if (host != PLACEHOLDER_HOST) return null
        val base = environmentUrl.toHttpUrlOrNull() ?: return null
        return base.newBuilder()
            .addEncodedPathSegments(encodedPath.removePrefix("/"))
            .encodedQuery(encodedQuery)
            .build()
    }

    companion object {
        /**
         * Host of the base URL every Retrofit instance is built with.
         */
        const val PLACEHOLDER_HOST: String = "base.url"
    }
}

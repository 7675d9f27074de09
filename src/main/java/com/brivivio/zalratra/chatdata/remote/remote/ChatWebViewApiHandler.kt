/*
 * Turns a JSON request string from a web view into an HTTP call, runs it through the Retrofit call
 * factory on the IO dispatcher and returns the status code and body text as an ApiCallResult.
 * handle drives the flow: it decodes the request, adds an X-SIO-Authorization header when a token
 * is given, resolves the address through buildUrl and asks isEnvironmentUrl whether chat
 * credentials may be attached. Parse failures, a missing method and exceptions from the call all
 * come back as internal-error results rather than being thrown.
 */
package com.brivivio.zalratra.chatdata.remote.remote

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chatdata.remote.model.AuthType
import com.brivivio.zalratra.chatdata.remote.model.WebViewApiRequest
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.authorization
import com.brivivio.zalratra.coredata.api.noRetryOnUnauthorized
import com.brivivio.zalratra.coredata.model.ApiCallResult
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.utils.createSioAuthHeader
import com.brivivio.zalratra.coredata.utils.toQueryParams
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import timber.log.Timber
import java.lang.reflect.ParameterizedType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles API-proxy webView requests
 */
class ChatWebViewApiHandler(
    private val environment: ApiEnvironment,
    private val retrofit: Retrofit,
) {

    suspend fun handle(request: String): ApiCallResult {
        // Any parse exception is logged and turned into null, so malformed JSON ends up as the
        // parse-failure result below instead of escaping.
        val webRequest = try {
            // Resolve the generic type captured by the anonymous TypeToken subclass
            val type = (object : TypeToken<WebViewApiRequest>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            moshiAdapter<WebViewApiRequest>(type).fromJson(request)
        } catch (e: Exception) {
            Logger.error(e, LogCategory.General)
            null
        }

        return if (webRequest == null) {
            ApiCallResult.internalError("ApiHandler: Failed to parse request")
        } else if (webRequest.method.isNullOrBlank()) {
            ApiCallResult.internalError("ApiHandler: unsupported or missing method")
        } else {
            // The headers map is changed in place, so the header built here travels with the rest
            // when they are copied onto the request.
            if (!webRequest.authToken.isNullOrBlank()) {
                webRequest.headers["X-SIO-Authorization"] =
                    createSioAuthHeader(webRequest.authToken)
            }
            val url = buildUrl(webRequest)

            // A null jsonData means the request is sent with no body.
            val body = webRequest.jsonData?.let { jsonData ->
                val type = (object : TypeToken<Map<String, Any>>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments.first()
                moshiAdapter<Map<String, Any>>(type).toJson(jsonData)
            }

            // Chat credentials go only to a URL on one of the environment's own hosts. For
            // example, "/rooms" with Chat auth becomes apiGatewayUrl + "/rooms", which matches and
            // gets Auth.Chat. An absolute URL on another host gets Auth.None, and so does any
            // other auth type.
            val auth = when (webRequest.auth) {
                AuthType.Chat -> if (isEnvironmentUrl(url)) Auth.Chat else Auth.None
                else -> Auth.None
            }

            val httpRequest = Request.Builder()
                .url(url)
                .authorization(auth)
                .noRetryOnUnauthorized()
                .headers(webRequest.headers.toHeaders())
                .method(webRequest.method, body?.toRequestBody())
                .build()

            try {
                withContext(Dispatchers.IO) {
                    FirebasePerfOkHttpClient.execute(retrofit.callFactory().newCall(httpRequest)).let {
                        // A response with no body still keeps its status code, paired with an
                        // empty string.
                        it.body?.let { responseBody ->
                            ApiCallResult(
                                it.code,
                                responseBody.string()
                            )
                        } ?: ApiCallResult(it.code, "")
                    }
                }
            } catch (e: CancellationException) {
                Timber.d("[ChatWebViewApiHandler]::[handle]::[api call canceled]]")
                ApiCallResult.internalError(
                    e.message ?: "ChatWebViewApiHandler api call canceled"
                )
            } catch (e: Exception) {
                Logger.error("[ChatWebViewApiHandler]::[$e]", LogCategory.Chat)
                ApiCallResult.internalError(
                    e.message ?: "ChatWebViewApiHandler internal error"
                )
            }
        }
    }

    private fun isEnvironmentUrl(url: String): Boolean {
        // An unparseable URL counts as foreign, so it never receives credentials.
        val target = url.toHttpUrlOrNull() ?: return false
        return listOf(environment.apiGatewayUrl, environment.spApiServerUrl).any { base ->
            base.toHttpUrlOrNull()?.let {
                // The path is ignored and only scheme, host and port are compared. HttpUrl fills
                // in default ports, so an https base with no explicit port matches a target on
                // port 443.
                it.scheme == target.scheme && it.host == target.host && it.port == target.port
            } == true
        }
    }

    private fun buildUrl(webRequest: WebViewApiRequest): String {
        val apiGatewayUrl = environment.apiGatewayUrl
        val spApiServerUrl = environment.spApiServerUrl
        // A null URL becomes empty, and query parameters are appended before any base is added.
        var url = webRequest.url.orEmpty()
        val params = webRequest.params?.let {
            toQueryParams(it)?.toUrlParams()
        }.orEmpty()
        url += params
        // Only paths starting with "/" get a base prefix: the API gateway for Chat auth and the
        // other server for everything else. Absolute URLs pass through unchanged.
        if (url.startsWith("/")) {
            url = if (webRequest.auth == AuthType.Chat) {
                apiGatewayUrl + url
            } else {
                spApiServerUrl + url
            }
        }
        return url
    }
}

/*
 * Turns a JSON request string from the chat web view into an HTTP call and returns the response
 * status and body as an ApiCallResult. handle parses the string into a WebViewApiRequest and
 * checks the method. It adds an SIO auth header when a token is present and resolves relative URLs
 * against one of two environment base URLs. It then rejects chat auth for foreign origins, encodes
 * the JSON body and runs the call on the IO dispatcher through Retrofit's call factory. Caught
 * failures come back as internal-error results rather than exceptions.
 */
package com.brivivio.zalratra.chatimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chatimpl.data.model.AuthType
import com.brivivio.zalratra.chatimpl.data.model.WebViewApiRequest
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.authorization
import com.brivivio.zalratra.coredata.api.noRetryOnUnauthorized
import com.brivivio.zalratra.coredata.model.ApiCallResult
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.utils.createSioAuthHeader
import com.brivivio.zalratra.coredata.utils.toQueryParams
import java.lang.reflect.ParameterizedType
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import timber.log.Timber

internal class ChatWebViewApiHandler(
    private val environment: ApiEnvironment,
    private val retrofit: Retrofit,
) {
    suspend fun handle(request: String): ApiCallResult {
        return try {
            val logLevel = LogLevel.Error

            // Parse failures are logged and become null, which is reported below as an internal
            // error.
            val webviewRequest = try {
                if (typeOf<WebViewApiRequest>().isKotlinXSerializableRecursive()) {
                    KotlinxSerializerFactory.json.decodeFromString(serializer<WebViewApiRequest>(), request)
                } else {
                    // The anonymous TypeToken subclass keeps the generic argument in its
                    // superclass signature, so Moshi gets the full WebViewApiRequest type.
                    val type = (object : TypeToken<WebViewApiRequest>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.first()
                    moshiAdapter<WebViewApiRequest>(type).fromJson(request)
                }
            } catch (e: Exception) {
                if (logLevel == LogLevel.Error) {
                    Logger.error(e, LogCategory.General)
                } else {
                    Logger.log(e.message ?: "JSON parsing failed", logLevel, LogCategory.General)
                }
                null
            }

            if (webviewRequest == null) {
                return ApiCallResult.internalError("ApiHandler: Failed to parse request")
            }

            // A null or blank method is rejected before any URL or header work happens.
            if (webviewRequest.method.isNullOrBlank()) {
                return ApiCallResult.internalError("ApiHandler: unsupported or missing method")
            }

            // Only add auth header if there's an auth token
            if (!webviewRequest.authToken.isNullOrBlank()) {
                // This writes into the parsed request's own header map, so it replaces any
                // X-SIO-Authorization header the web view sent.
                webviewRequest.headers["X-SIO-Authorization"] =
                    createSioAuthHeader(webviewRequest.authToken)
            }

            // Only AuthType.Chat gives Auth.Chat; any other value, including null, sends the call
            // with Auth.None.
            val auth = if (webviewRequest.auth == AuthType.Chat) Auth.Chat else Auth.None

            val apiGatewayUrl = environment.apiGatewayUrl
            val spApiServerUrl = environment.spApiServerUrl
            val url = webviewRequest.url.orEmpty()
            // The query string is appended directly to the URL, and a missing url or params each
            // contribute nothing.
            val params = webviewRequest.params?.toQueryParams()?.toUrlParams().orEmpty()
            var targetUrl = "$url$params"

            // Handle internal route
            if (targetUrl.startsWith("/")) {
                // A path such as "/messages" is joined as a plain string to the gateway URL for
                // chat auth, and to the SP server URL otherwise.
                targetUrl = if (webviewRequest.auth == AuthType.Chat) {
                    "$apiGatewayUrl$targetUrl"
                } else {
                    "$spApiServerUrl$targetUrl"
                }
            }

            // Chat authorization is only sent to the API gateway
            if (auth == Auth.Chat && !isSameOrigin(targetUrl, apiGatewayUrl.toString())) {
                // An absolute URL on another host, scheme or port is refused here, so chat
                // credentials are only attached to calls to the gateway origin.
                return ApiCallResult.internalError("ApiHandler: unsupported url for chat auth")
            }

            // Build the API call request using OkHttp
            val jsonString = webviewRequest.jsonData?.let {
                // The body map is encoded the same two ways as the request: with kotlinx when its
                // type is fully serializable, otherwise with Moshi.
                if (typeOf<MutableMap<String, Any>>().isKotlinXSerializableRecursive()) {
                    val json = KotlinxSerializerFactory.json
                    json.encodeToString(json.serializersModule.serializer<MutableMap<String, Any>>(), it)
                } else {
                    val type = (object : TypeToken<MutableMap<String, Any>>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.first()
                    moshiAdapter<MutableMap<String, Any>>(type).toJson(it)
                }
            }
            val mappedHeaders = webviewRequest.headers.toHeaders()
            val apiCall = Request.Builder()
                .url(targetUrl)
                .authorization(auth)
                .noRetryOnUnauthorized()
                .headers(mappedHeaders)
                .method(webviewRequest.method, jsonString?.toRequestBody())
                .build()

            // execute blocks, so it runs on the IO dispatcher instead of the caller's thread.
            withContext(Dispatchers.IO) {
                val response = retrofit.callFactory().newCall(apiCall).execute()
                // The status code is passed through unchanged, so non-2xx responses are returned
                // as normal results, with "" when there is no body.
                response.body?.let {
                    ApiCallResult(
                        status = response.code,
                        body = it.string(),
                    )
                } ?: ApiCallResult(
                    status = response.code,
                    body = "",
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is caught and returned as an internal-error result instead of being
            // rethrown.
            Timber.d("[ChatWebViewApiHandler]::[handle]::[api call canceled]]")
            ApiCallResult.internalError(e.message ?: "ChatWebViewApiHandler api call canceled")
        } catch (e: Exception) {
            Logger.error("[ChatWebViewApiHandler]::[$e]", LogCategory.Chat)
            ApiCallResult.internalError(e.message ?: "ChatWebViewApiHandler internal error")
        }
    }

    private fun isSameOrigin(url: String, baseUrl: String): Boolean {
        val target = url.toHttpUrlOrNull() ?: return false
        val base = baseUrl.toHttpUrlOrNull() ?: return false
        return target.scheme == base.scheme && target.host == base.host && target.port == base.port
    }
}

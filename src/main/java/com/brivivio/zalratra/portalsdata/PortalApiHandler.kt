/*
 * Runs an HTTP call requested by the web portal and returns the response to the portal as an
 * ApiCallResult. handle validates the request, picks a retry policy and an Auth, removes
 * credential headers sent by the portal, and executes the call on Dispatchers.IO. Image URLs are
 * passed through ProcessImageResponseUseCase with the requested maximum size, and other bodies are
 * read as Base64. Failures become internal-error results, except OutOfMemoryError, which is logged
 * and rethrown.
 */
package com.brivivio.zalratra.portalsdata

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.authorization
import com.brivivio.zalratra.coredata.api.readResponseBodyAsBase64
import com.brivivio.zalratra.coredata.model.WebContentData
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.utils.getFullUrl
import com.brivivio.zalratra.monitoring.Trace
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import retrofit2.Retrofit

/**
 * Keeps the Content-Type header up to its first space, so "application/json; charset=utf-8" yields
 * "application/json;". Returns null when the header is absent.
 */
fun Response.contentType(): String? = header("Content-Type")?.split(" ")?.takeIf { it.isNotEmpty() }?.get(0)

internal class PortalApiHandler(
    private val processImageResponseUseCase: ProcessImageResponseUseCase,
    private val retrofit: Retrofit,
    environmentRepository: ApiEnvironmentRepository
) {

    // Read from the repository once, on the first getAuth call, and then cached for this handler
    // instance.
    private val selectedEnvironment: ApiEnvironment by lazy {
        environmentRepository.selectedApiEnvironment
    }

    suspend fun handle(request: PortalRequest): ApiCallResult {
        // Missing data, or an empty method or URL, ends the call early with an internal error, and
        // no request is sent.
        val data = request.data ?: return ApiCallResult.internalError("Invalid data")

        val (method, url) = data.method to data.url
        if (method.isNullOrEmpty() || url.isNullOrEmpty()) {
            return ApiCallResult.internalError("Invalid data - missing url")
        }

        val fullUrl = getFullUrl(url, data.params)
        // Only GET and POST, compared case-insensitively, get a RetryPolicy tag; PUT, DELETE and
        // other methods get none.
        val policy = when {
            method.equals(other = "GET", ignoreCase = true) -> RetryPolicy.Read
            method.equals(other = "POST", ignoreCase = true) -> RetryPolicy.WriteOnlyOnce
            else -> null
        }
        val auth = getAuth(data)

        val httpRequest = Request.Builder()
            .url(fullUrl)
            .apply { policy?.let { tag(RetryPolicy::class.java, it) } }
            .tag(Trace::class.java, Trace.Portal)
            .tag(LogCategory::class.java, LogCategory.Portal)
            .apply { authorization(auth) }
            // Credentials come from authorization(), so the ones sent by the portal are dropped
            .headers(
                data.headers
                    .minus("DeviceInfo")
                    .minus("X-Pcty-Pctyjekid")
                    .minus("Authorization")
                    .minus("JWTToken")
                    .minus("IdpAuthorization")
                    .toHeaders()
            )
            .method(
                method = method,
                body = data.sanitizedBody?.toRequestBody(null)
            )
            .build()

        val result = try {
            withContext(Dispatchers.IO) {
                val response = FirebasePerfOkHttpClient.execute(
                    retrofit.callFactory().newCall(httpRequest)
                )
                // Non-image responses are read and closed by toApiCallResult.
                if (!isImageRequest(request)) {
                    return@withContext response.toApiCallResult()
                }

                val processingResult = processImageResponseUseCase.invoke(response, data.imageMaxSize)
                // Headers are copied into a map, so a repeated header keeps only its last value.
                // The content type comes from the processing result, with application/octet-stream
                // as the fallback.
                ApiCallResult(
                    response.code,
                    processingResult.encodedData,
                    buildMap {
                        response.headers.forEach { put(it.first, it.second) }
                    },
                    processingResult.contentType ?: "application/octet-stream"
                )
            }
        } catch (e: CancellationException) {
            // This is the JVM type used for coroutine cancellation, so a cancelled call returns an
            // internal-error result here instead of rethrowing.
            ApiCallResult.internalError(e.message ?: "PortalApiHandler call canceled").also {
                Logger.debug("[PortalApiHandler]::[handle]::[api call canceled]", LogCategory.Portal)
            }
        } catch (e: Exception) {
            Logger.error(e.message ?: "PortalApiHandler internal error", LogCategory.Portal)
            ApiCallResult.internalError(e.message ?: "PortalApiHandler internal error")
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is not an Exception, so the catch above does not handle it.
            Logger.error("PortalApiHandler OutOfMemoryError on for url = ${data.url}", LogCategory.Portal)
            throw e
        }
        Logger.debug("PortalApiHandler for url $fullUrl - result: ${result.logInfo()}", LogCategory.Portal)

        return result
    }

    // use closes the response once the body has been read, even if reading throws.
    private fun Response.toApiCallResult(): ApiCallResult = use {
        ApiCallResult(
            code,
            readResponseBodyAsBase64(),
            buildMap {
                headers.forEach { put(it.first, it.second) }
            },
            contentType() ?: "application/octet-stream"
        )
    }

    // Example: ".../feedImages/a.png" matches, while ".../feedImages/a.PNG" does not, because the
    // suffix check is case-sensitive.
    private fun isImageRequest(request: PortalRequest): Boolean {
        val url = request.data?.url ?: return false
        return when {
            url.contains("/Files/GetImageByImageFileKey?imageKey=") -> true
            url.contains("/feedImages/") && (url.endsWith(".jpg") || url.endsWith(".png")) -> {
                Logger.debug("PortalApiHandler#isImageRequest, feedImages: $url", LogCategory.Portal)
                true
            }
            else -> false
        }
    }

    // A URL under nextGenBaseUrl always gets NextGen, whatever the headers say. Otherwise, an
    // X-Pcty-Gateway header of exactly "true" selects SentinetGateway, and anything else uses
    // MobileServices.
    private fun getAuth(data: PortalData): Auth {
        if (data.url?.startsWith(selectedEnvironment.nextGenBaseUrl) == true) {
            return Auth.NextGen
        }

        return if (data.headers["X-Pcty-Gateway"] == "true") {
            Auth.SentinetGateway
        } else {
            Auth.MobileServices
        }
    }

    @JsonClass(generateAdapter = true)
    data class PortalRequest(
        @Json(name = "id") val id: Int,
        @Json(name = "action") val action: String,
        @Json(name = "data") val data: PortalData?
    )

    // Holds the union of fields sent by all portal actions. Absent keys leave nullable fields null
    // and the header maps empty.
    @JsonClass(generateAdapter = true)
    data class PortalData(
        @Json(name = "id") val id: String?,
        @Json(name = "url") val url: String?,
        @Json(name = "headers") val headers: Map<String, String> = emptyMap(),
        @Json(name = "httpHeaders") val httpHeaders: Map<String, List<String>> = emptyMap(),
        @Json(name = "fileExt") val fileExtension: String?,
        @Json(name = "fileKey") val fileKey: String?,
        @Json(name = "method") val method: String?,
        @Json(name = "body") val body: String?,
        @Json(name = "params") val params: Map<String, Any>?,
        @Json(name = "responseType") val responseType: String?,
        @Json(name = "name") val name: String?,
        @Json(name = "key") val key: String?,
        @Json(name = "value") val value: Int?,
        @Json(name = "responseTopicID") val responseTopicId: String?,
        @Json(name = "category") val category: String?,
        @Json(name = "action") val action: String?,
        @Json(name = "label") val label: String?,
        @Json(name = "source") val source: String?,
        @Json(name = "deepLinkResults") val deeplinkResults: WebContentData?,
        @Json(name = "base64string") val base64String: String?,
        @Json(name = "type") val type: String?,
        @Json(name = "feature") val feature: String?,
        @Json(name = "page") val page: String?,
        @Json(name = "promptOrigin") val promptOrigin: String?,
        @Json(name = "quality") val quality: Float?,
        @Json(name = "multiple") val multiple: Boolean?,
        @Json(name = "allowedSources") val allowedSources: List<AllowedVideoSource>?,
        @Json(name = "title") val title: String?,
        @Json(name = "instructions") val instructions: String?,
        @Json(name = "severity") val severity: String?,
        @Json(name = "message") val message: String?,
        @Json(name = "logCategory") val logCategory: String?,
        @Json(name = "command") val command: String?,
        @Json(name = "data") val data: Map<String, Any>?,
        @Json(name = "text") val text: String?,
        @Json(name = "html") val html: String?,
        @Json(name = "score") val score: Double?,
        @Json(name = "time") val time: Long?,
        @Json(name = "maxSize") val imageMaxSize: ImageMaxSize?,
        @Json(name = "fileProviderData") val fileProviderData: FileProviderData?
    ) {
        // OkHttp requires a body for POST, PATCH and PUT, so a missing body becomes "" for those
        // methods. The match is case-sensitive.
        val sanitizedBody: String?
            get() = when (method) {
                "POST", "PATCH", "PUT" -> body ?: ""
                else -> body
            }
    }
}

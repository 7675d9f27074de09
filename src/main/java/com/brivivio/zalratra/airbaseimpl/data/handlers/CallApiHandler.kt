/*
 * Performs an HTTP call described by a CallApiRequestDto and returns the response as a JSON
 * string. buildRequest assembles an OkHttp Request from the DTO's URL, params, headers, auth type,
 * method and body, and tags it with a retry policy and log category. handle executes it on the IO
 * dispatcher through Retrofit's call factory wrapped by FirebasePerfOkHttpClient. buildResponse
 * then packs status, headers and a base64 body into a CallApiResponseDto and serializes it. Any
 * failure, including one thrown while building the request, is turned into an ObdaviaException:
 * Cancelled for cancellation, otherwise a logged InternalError carrying the message.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

import android.content.Context

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.brivivio.zalratra.airbaseimpl.data.FileTemplateRequestBody
import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.AuthType
import com.brivivio.zalratra.airbaseimpl.data.model.CallApiRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.CallApiResponseDto
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.base.BuildConfig
import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.authorization
import com.brivivio.zalratra.coredata.api.readResponseBodyAsBase64
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.utils.getFullUrl

import java.lang.reflect.ParameterizedType
import java.util.concurrent.CancellationException

import kotlin.reflect.typeOf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.http.HttpMethod

import retrofit2.Retrofit

class CallApiHandler(
    private val retrofit: Retrofit,
    private val context: Context
) {
    suspend fun handle(requestDto: CallApiRequestDto): Result<String> {
        return runCatching {
            // Built inside runCatching, so an invalid URL or method rejected by OkHttp's builder
            // fails the same way as a network error.
            val request = buildRequest(requestDto)
            // execute blocks the calling thread until the response arrives, hence the switch to
            // Dispatchers.IO.
            withContext(Dispatchers.IO) {
                FirebasePerfOkHttpClient
                    .execute(retrofit.callFactory().newCall(request))
                    .buildResponse()
            }
        }.also {
            if (it.isFailure) {
                val error: ObdaviaException = when (it.exceptionOrNull()) {
                    is CancellationException -> {
                        ObdaviaException(ErrorType.Cancelled)
                    }
                    else -> {
                        Logger.warning(
                            "ApiCallHandler#handle: Handle error processing request. ${it.exceptionOrNull()?.message}",
                            LogCategory.Obdavia
                        )
                        val message = it.exceptionOrNull()?.message
                        ObdaviaException(ErrorType.InternalError, message)
                    }
                }
                // Returns from handle itself, so the original exception is never handed back, only
                // the ObdaviaException wrapping its message.
                return Result.failure(error)
            }
        }
    }

    /**
     * use closes the response once the body has been read. Headers become a plain map, so for a
     * repeated header name the last value is kept.
     */
    private fun Response.buildResponse(): String {
        return use {
            val body = it.readResponseBodyAsBase64()
            val responseDto = CallApiResponseDto(
                body = body,
                status = it.code,
                headers = it.headers.toMap()
            )
            when {
                // kotlinx serialization is used when CallApiResponseDto and its nested types
                // support it; otherwise Moshi is used.
                typeOf<CallApiResponseDto>().isKotlinXSerializableRecursive() -> {
                    val json = KotlinxSerializerFactory.json
                    json.encodeToString(CallApiResponseDto.serializer(), responseDto)
                }

                else -> {
                    // The anonymous TypeToken subclass records CallApiResponseDto as its generic
                    // argument, and the first type argument is taken as the reflection Type for
                    // the Moshi adapter.
                    val type = (object : TypeToken<CallApiResponseDto>() {}.javaClass
                        .genericSuperclass as ParameterizedType).actualTypeArguments.first()
                    moshiAdapter<Any>(type).toJson(responseDto)
                }
            }
        }
    }

    private fun buildRequest(requestDto: CallApiRequestDto): Request {
        val fullUrl = getFullUrl(requestDto.url, requestDto.params)
        // Any Authorization header the caller supplies is dropped, whatever its case. For example,
        // {"authorization": "x", "Accept": "y"} becomes {"Accept": "y"}. Null headers become an
        // empty map.
        val filteredHeaders = requestDto.headers?.filterKeys { key ->
            !key.equalsIgnoreCase("authorization")
        }.let { headers ->
            headers?.filterAcceptEncodingIfMetroEnabled()
        } ?: emptyMap()
        return Request.Builder().apply {
            // Get Auth header depends on the type
            authorization(auth(requestDto))

            // Set headers
            headers(filteredHeaders.toHeaders())

            // Set body (commonly null for GET, as per OkHttp requirements)
            method(
                requestDto.method,
                requestBody(
                    requestDto = requestDto,
                    useDefaultEmptyBody = HttpMethod.requiresRequestBody(requestDto.method)
                )
            )

            // Set URL
            url(fullUrl)

            // Set tags
            val retryPolicy = retryPolicy(requestDto)
            // Tags are stored by class on the Request and can be read back with
            // request.tag(RetryPolicy::class.java); methods other than GET and POST get no retry
            // tag.
            retryPolicy?.let { tag(RetryPolicy::class.java, it) }
            tag(LogCategory::class.java, LogCategory.Obdavia)
        }.build()
    }

    /**
     * Removes 'Accept-Encoding: gzip' for Metro builds.
     */
    private fun Map<String, String>?.filterAcceptEncodingIfMetroEnabled(): Map<String, String>? {
        // Only an exact "gzip" value is removed. For example, "Accept-Encoding: gzip, deflate" is
        // kept, and so is every header when METRO_ENABLED is false.
        if (BuildConfig.METRO_ENABLED) {
            return this?.filterNot { (key, value) ->
                key.equals("Accept-Encoding", ignoreCase = true)
                        && value.equals("gzip", ignoreCase = true)
            }
        }
        return this
    }

    private fun retryPolicy(requestDto: CallApiRequestDto): RetryPolicy? {
        return when {
            // The method is compared case-insensitively, so "get" gets the Read policy while PUT
            // or DELETE get none.
            requestDto.method.equalsIgnoreCase("GET") -> RetryPolicy.Read
            requestDto.method.equalsIgnoreCase("POST") -> RetryPolicy.WriteOnlyOnce
            else -> null
        }
    }

    private fun requestBody(requestDto: CallApiRequestDto, useDefaultEmptyBody: Boolean): RequestBody? {
        return when {
            // A DTO body takes precedence over the empty default and is sent whatever the method;
            // FileTemplateRequestBody reads it with the app's content resolver.
            requestDto.body != null -> FileTemplateRequestBody(requestDto.body, context.contentResolver)
            // If request doesn't have a body, OkHttp has a requirement that body must be present for POST/PUT/PATCH
            // so create a dummy empty body
            useDefaultEmptyBody -> ByteArray(0).toRequestBody()
            else -> null
        }
    }

    private fun auth(requestDto: CallApiRequestDto): Auth {
        return when (requestDto.authType) {
            AuthType.Sentinet -> Auth.SentinetGateway
            AuthType.Obdavia -> Auth.Obdavia
            AuthType.None -> Auth.None
            // An unrecognised auth type is logged and then sent without authentication instead of
            // failing the call.
            AuthType.Unknown -> {
                Logger.warning(
                    "CallApiHandler unknown auth type, defaulting to None.",
                    LogCategory.Obdavia
                )
                Auth.None
            }
        }
    }
}

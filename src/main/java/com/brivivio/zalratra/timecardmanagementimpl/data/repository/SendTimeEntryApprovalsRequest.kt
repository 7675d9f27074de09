/*
 * Sends a list of time-entry approvals to an endpoint over OkHttp and returns nothing on success.
 * It builds the request from the base URL, path, auth and optional log attribute, and serializes
 * the body with kotlinx.serialization or else Moshi. It runs the call through the Retrofit call
 * factory, wrapped by Firebase Performance, and turns any unsuccessful status into a retrofit
 * HttpException. A GET must carry no body, or the function throws before any network call.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.authorization
import com.brivivio.zalratra.coredata.model.HttpMethodDto
import com.brivivio.zalratra.coredata.remote.HateoasApiHandler
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.TimeCardApprovalsDto

import java.lang.reflect.ParameterizedType

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encodeToString

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.HttpException
import retrofit2.Response

import kotlin.reflect.typeOf

internal suspend fun sendTimeEntryApprovalsRequest(
    apiHandler: HateoasApiHandler,
    method: HttpMethodDto,
    baseUrl: String,
    path: String,
    logAttribute: LogAttribute?,
    auth: Auth,
    requestBody: List<TimeCardApprovalsDto.TimeEntryApprovalDto>?,
) {
    // The retry policy depends on the HTTP method and travels with the request as a typed tag.
    val retryPolicy = apiHandler.getRetryPolicy(method)

    // The URL is plain concatenation with no slash handling, so base "a/" with path "b" gives
    // "a/b", but "a" with "b" gives "ab". The log attribute tag is added only when one is given.
    val request = Request.Builder()
        .url(baseUrl.plus(path))
        .tag(RetryPolicy::class, retryPolicy)
        .let { builder ->
            logAttribute?.let { builder.tag(LogAttribute::class, it) } ?: builder
        }
        .authorization(auth)
        .method(
            method = method.value,
            body = when (method) {
                HttpMethodDto.Get ->
                    if (requestBody != null) {
                        // Throws IllegalStateException during request building, so nothing is
                        // sent.
                        error("GET method cannot contain request body.")
                    } else {
                        null
                    }

                else -> {
                    val serializedBody: String? = requestBody?.let {
                        // kotlinx.serialization is chosen whenever isKotlinXSerializableRecursive
                        // accepts the list type; Moshi is the fallback.
                        if (typeOf<List<TimeCardApprovalsDto.TimeEntryApprovalDto>>()
                                .isKotlinXSerializableRecursive()
                        ) {
                            KotlinxSerializerFactory.json.encodeToString<List<TimeCardApprovalsDto.TimeEntryApprovalDto>>(
                                it
                            )
                        } else {
                            // Resolve the full generic list type from the anonymous TypeToken subclass
                            val type = (object : TypeToken<List<TimeCardApprovalsDto.TimeEntryApprovalDto>>() {}
                                .javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
                            // The resolved type keeps the element type that a plain class literal
                            // would erase, so Moshi can pick the right list adapter.
                            type.moshiAdapter().toJson(it)
                        }
                    }

                    // A null list on a non-GET method becomes an empty body with no content type,
                    // because OkHttp rejects POST-style methods without a body.
                    serializedBody?.let {
                        it.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                    } ?: "".toRequestBody()
                }
            }
        )
        .build()

    // The call runs synchronously on the caller's thread, and Firebase Performance records its
    // network metrics.
    val response = FirebasePerfOkHttpClient.execute(apiHandler.retrofit.callFactory().newCall(request))
    if (!response.isSuccessful) {
        // Non-2xx responses surface as HttpException carrying the status code and the error body
        // for callers to inspect.
        throw HttpException(Response.error<Unit>(response.body, response))
    }

    // A Unit result carries no body worth parsing
    if (Unit::class == Unit::class) {
        // Closing releases the connection without reading the body.
        response.close()
        return
    }

    val body = response.body.string()
    val level = LogLevel.Error
    var processedBody: Any? = null
    try {
        processedBody = if (typeOf<Unit>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.decodeFromString(Unit.serializer(), body)
        } else {
            val type = (object : TypeToken<Unit>() {}
                .javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
            type.moshiAdapter().fromJson(body)
        }
    } catch (e: Exception) {
        if (level == LogLevel.Error) {
            Logger.error(e, LogCategory.General)
        } else {
            Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
        }
    }

    return processedBody as Unit
}

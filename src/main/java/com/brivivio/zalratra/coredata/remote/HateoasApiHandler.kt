/*
 * Sends JSON HTTP requests through the Retrofit call factory directly and decodes each response
 * into a reified type. The body-taking sendRequest tags each OkHttp request with a retry policy
 * chosen from the HTTP method and an optional log attribute, then encodes the body through
 * getRequestBody. It runs the call on the IO dispatcher and turns unsuccessful responses into
 * HttpException. Both directions use kotlinx serialization when the type passes the recursive
 * check, and Moshi otherwise. The shorter overload passes Unit as the body type with a null body.
 */
package com.brivivio.zalratra.coredata.remote

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.authorization
import com.brivivio.zalratra.coredata.model.HttpMethodDto
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import retrofit2.Retrofit
import kotlin.reflect.typeOf

/**
 * The Retrofit instance is used only for its call factory; it stays public because public inline
 * functions cannot reach private members.
 */
class HateoasApiHandler(val retrofit: Retrofit) {

    /**
     * Suspendable API call to send a request with a body and return a parsed response
     * Handles authentication, logging, retry policy, and JSON serialization/deserialization
     */
    suspend inline fun <reified RB, reified T> sendRequest(
        auth: Auth,
        httpMethod: HttpMethodDto,
        baseUrl: String,
        path: String,
        requestBody: RB?,
        logAttribute: LogAttribute? = null
    ): T = withContext(Dispatchers.IO) {
        // Unknown methods throw here, before any request is built.
        val retryPolicy = getRetryPolicy(httpMethod)
        val request = Request.Builder()
            .url(baseUrl + path)
            .tag(RetryPolicy::class.java, retryPolicy)
            .apply {
                // The log attribute tag is set only when one is given.
                logAttribute?.let { tag(LogAttribute::class.java, it) }
            }
            .authorization(auth)
            .method(
                method = httpMethod.value,
                body = getRequestBody(httpMethod, requestBody)
            )
            .build()

        // The call is executed synchronously, which blocks; that is why the whole body runs on
        // Dispatchers.IO.
        val response = FirebasePerfOkHttpClient.execute(retrofit.callFactory().newCall(request))
        if (!response.isSuccessful) {
            // Any status outside 200..299 is wrapped in a Retrofit error response, so callers can
            // catch HttpException and read the code and error body.
            throw HttpException(
                retrofit2.Response.error<Any>(
                    response.body,
                    response
                )
            )
        }

        // For a Unit result the body is never read; closing the response still releases its
        // connection.
        if (T::class == Unit::class) {
            // Handle Unit response
            response.close()
            @Suppress("UNCHECKED_CAST")
            return@withContext Unit as T
        }

        val body = response.body!!.string()
        // Because the level is fixed at Error, parsing failures go to Logger.error along with the
        // exception.
        val logLevel = LogLevel.Error
        // A parsing failure is logged and yields null instead of propagating
        val result: T? = try {
            if (typeOf<T>().isKotlinXSerializableRecursive()) {
                KotlinxSerializerFactory.json.decodeFromString<T>(
                    deserializer = serializer<T>(),
                    string = body
                )
            } else {
                // The anonymous TypeToken subclass keeps T in its generic superclass, so Moshi
                // receives the full type, such as List<Item>, rather than an erased raw class.
                val type = (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments.first()
                moshiAdapter<T>(type).fromJson(body)
            }
        } catch (e: Exception) {
            if (logLevel == LogLevel.Error) {
                Logger.error(e, LogCategory.General)
            } else {
                Logger.log(e.message ?: "JSON parsing failed", logLevel, LogCategory.General)
            }
            null
        }
        result as T
    }

    /**
     * Suspendable API call to send a request with an expected parsed response
     * Handles authentication, logging, retry policy, and JSON serialization/deserialization
     */
    suspend inline fun <reified T> sendRequest(
        auth: Auth,
        httpMethod: HttpMethodDto,
        baseUrl: String,
        path: String,
        logAttribute: LogAttribute? = null
    ): T = sendRequest<Unit, T>(
        auth = auth,
        httpMethod = httpMethod,
        baseUrl = baseUrl,
        path = path,
        requestBody = null,
        logAttribute = logAttribute
    )

    /**
     * Get maps to Read, Put and Patch to WriteOnlyOnce, and Delete to Write.
     */
    fun getRetryPolicy(httpMethod: HttpMethodDto): RetryPolicy =
        when (httpMethod) {
            HttpMethodDto.Get -> RetryPolicy.Read
            HttpMethodDto.Put -> RetryPolicy.WriteOnlyOnce
            HttpMethodDto.Patch -> RetryPolicy.WriteOnlyOnce
            HttpMethodDto.Delete -> RetryPolicy.Write
            HttpMethodDto.Unknown -> throw IllegalArgumentException("Unknown HTTP method")
        }

    inline fun <reified T> getRequestBody(
        httpMethod: HttpMethodDto,
        obj: T? = null
    ): RequestBody? =
        when (httpMethod) {
            HttpMethodDto.Get -> {
                // A body on GET is rejected, because OkHttp refuses a GET with a body anyway.
                if (obj != null) {
                    throw IllegalStateException("GET method cannot contain request body.")
                }
                null
            }
            else -> {
                val requestBody = if (obj != null) {
                    val serializedBody = if (typeOf<T>().isKotlinXSerializableRecursive()) {
                        val json = KotlinxSerializerFactory.json
                        json.encodeToString(
                            serializer = json.serializersModule.serializer<T>(),
                            value = obj
                        )
                    } else {
                        // The same TypeToken capture is used here, so generic body types serialize
                        // with their full type.
                        val type = (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
                            .actualTypeArguments.first()
                        moshiAdapter<T>(type).toJson(obj)
                    }
                    // The encoded JSON is sent as UTF-8 with the application/json content type.
                    serializedBody?.toRequestBody(
                        contentType = "application/json; charset=utf-8".toMediaTypeOrNull()
                    )
                } else {
                    null
                }
                // A null object on a non-GET method becomes an empty body with no content type,
                // since OkHttp's method() rejects a null body for PUT and PATCH. For example, a
                // Delete call with no object sends a zero-length body.
                requestBody ?: "".toRequestBody()
            }
        }
}

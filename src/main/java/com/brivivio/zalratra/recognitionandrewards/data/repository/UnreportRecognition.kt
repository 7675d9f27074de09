/*
 * Sends one request through the handler's Retrofit call factory and decodes the reply into T. The
 * request is built from the base URL and path, tagged with a retry policy and an optional log
 * attribute, and authorized. Any body is serialized as JSON, and the call is executed
 * synchronously; a non-success status throws. kotlinx serialization is used when T is recursively
 * serializable, and otherwise a Moshi adapter for the type read from a TypeReference.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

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
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.HttpException

// Anonymous subclasses of this keep T in their generic superclass, so it can be read back via reflection.
@PublishedApi
internal abstract class TypeReference<T>

/**
 * reified T is needed for typeOf, serializer<T>() and the anonymous TypeReference subclass. The
 * method and path come entirely from the arguments.
 */
suspend inline fun <reified T> HateoasApiHandler.unreportRecognition(
    httpMethod: HttpMethodDto,
    baseUrl: String,
    path: String,
    logAttribute: LogAttribute?,
    auth: Auth,
    requestBody: Any?,
): T {
    /**
     * The handler picks the retry policy from the HTTP method. It is attached as a request tag
     * keyed by RetryPolicy::class.
     */
    val retryPolicy = getRetryPolicy(httpMethod)

    val request = Request
        .Builder()
        .url("$baseUrl$path")
        .tag(RetryPolicy::class, retryPolicy)
        .run { logAttribute?.let { tag(LogAttribute::class, it) } ?: this }
        .authorization(auth)
        .method(
            httpMethod.value,
            when (httpMethod) {
                // A GET with a body fails at once with IllegalStateException. A GET without one is
                // built with a null body, while any other method without a body gets an empty
                // body.
                HttpMethodDto.Get -> requestBody?.let { error("GET method cannot contain request body.") }
                else ->
                    requestBody
                        ?.let {
                            // Both the serializability check and the serializer are resolved for
                            // T. On the Moshi path, the type is T read back from the anonymous
                            // subclass's generic superclass.
                            if (typeOf<T>().isKotlinXSerializableRecursive()) {
                                KotlinxSerializerFactory.json.run {
                                    @Suppress("UNCHECKED_CAST")
                                    encodeToString(serializersModule.serializer<T>() as SerializationStrategy<Any>, it)
                                }
                            } else {
                                (object : TypeReference<T>() {}.javaClass.genericSuperclass as ParameterizedType)
                                    .actualTypeArguments
                                    .first()
                                    .moshiAdapter()
                                    .toJson(it)
                            }
                        }?.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                        ?: "".toRequestBody()
            },
        ).build()

    /**
     * Runs the call synchronously on the current thread through FirebasePerfOkHttpClient.execute,
     * so the caller's dispatcher decides where the I/O happens.
     */
    val response = Response::class.java.run {
        val call = retrofit.callFactory().newCall(request)
        FirebasePerfOkHttpClient.execute(call)
    }
    /**
     * A non-success status becomes HttpException wrapping an error response built from the raw
     * body and response, so the status and body remain available to the caller.
     */
    if (!response.isSuccessful)
        throw HttpException(
            retrofit2.Response.error<ResponseBody>(
                response.body,
                response,
            ),
        )

    /**
     * When T is Unit, the call returns without reading or parsing the body.
     */
    if (T::class.java == Unit::class.java) {
        return Unit as T
    }

    val body = response
        .body
        .string()
    val logLevel = LogLevel.Error
    /**
     * The whole body is read into a string first. A decoding error is logged at error level and
     * yields null instead of being thrown.
     */
    val result: Any? = try {
        if (typeOf<T>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.decodeFromString(serializer<T>(), body)
        } else {
            (object : TypeReference<T>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments
                .first()
                .moshiAdapter()
                .fromJson(body)
        }
    } catch (e: Exception) {
        if (logLevel == LogLevel.Error) {
            Logger.error(e, LogCategory.General)
        } else {
            Logger.log(e.message ?: "JSON parsing failed", logLevel, LogCategory.General)
        }
        null
    }
    /**
     * The parsed value, or null after a decoding failure, is returned through an unchecked cast to
     * T.
     */
    return result as T
}

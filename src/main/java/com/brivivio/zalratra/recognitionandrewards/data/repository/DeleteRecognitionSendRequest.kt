/*
 * Builds and runs one HTTP call to delete a recognition through the handler's Retrofit call
 * factory, and discards whatever a successful response holds. The caller's method, base URL and
 * path form the request. A retry policy chosen from the method and an optional log attribute are
 * attached as request tags, and auth is applied last. A failed status becomes an HttpException,
 * while a success closes the response and returns Unit. The private requestJson extension turns a
 * body into JSON for any method other than GET.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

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
import kotlin.reflect.typeOf
import kotlinx.serialization.encodeToString
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import java.lang.reflect.ParameterizedType

/**
 * execute() is synchronous, so the calling thread waits until the response or an I/O failure
 * arrives.
 */
@Suppress("TooGenericExceptionCaught", "LongParameterList")
internal suspend fun HateoasApiHandler.sendDeleteRecognitionRequest(
    httpMethod: HttpMethodDto,
    baseUrl: String,
    path: String,
    logAttribute: LogAttribute? = null,
    auth: Auth,
    body: Unit? = null,
): Unit {
    // The policy depends only on the HTTP method and travels as a local request tag, never as a
    // header.
    val retryPolicy = getRetryPolicy(httpMethod)

    // The URL is plain concatenation, so baseUrl and path must supply exactly one slash between
    // them.
    val requestBuilder = Request
        .Builder()
        .url(baseUrl + path)
        .tag(RetryPolicy::class, retryPolicy)
        .apply { if (logAttribute != null) tag(LogAttribute::class, logAttribute) }
        .authorization(auth)

    val request = when (httpMethod) {
        HttpMethodDto.Get -> {
            // Fails with IllegalStateException before any network call if a GET is given a body.
            check(body == null) { "GET method cannot contain request body." }
            requestBuilder.method(
                method = httpMethod.value,
                body = null,
            )
        }
        else -> {
            // A null body is swapped for an empty one, so methods that OkHttp requires to carry a
            // body still build.
            requestBuilder.method(
                httpMethod.value,
                body?.requestJson?.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                    ?: "".toRequestBody(),
            )
        }
    }.build()

    val response = retrofit.callFactory().newCall(request).execute()

    // The unread error body goes into the exception, so callers can inspect the status and error
    // payload.
    if (!response.isSuccessful) throw HttpException(retrofit2.Response.error<Unit>(response.body, response))
    // Unit responses are not parsed.
    if (Unit::class.java == Unit::class.java) {
        // Closing releases the connection even though the body is never read.
        response.close()
        return Unit
    }
    val stringBody = response.body.string()
    val logLevel = LogLevel.Error
    val result: Any? = try {
        if (isKotlinXSerializableRecursive(typeOf<Unit>())) {
            KotlinxSerializerFactory.json.decodeFromString(
                deserializer = serializer<Unit>(),
                string = stringBody,
            )
        } else {
            val type = (DeleteRecognitionResponseTypeToken().javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments
                .first()
            moshiAdapter(type).fromJson(stringBody)
        }
    } catch (exception: Exception) {
        if (logLevel == LogLevel.Error) {
            Logger.error(exception, LogCategory.General)
        } else {
            Logger.log(exception.message ?: "JSON parsing failed", logLevel, LogCategory.General)
        }
        null
    }
    return result as Unit
}

/**
 * Kotlinx serialization is used when Unit and its nested types are serializable; otherwise a Moshi
 * adapter is built from the request type token.
 */
private val Unit.requestJson: String
    get() = if (isKotlinXSerializableRecursive(typeOf<Unit>())) {
        KotlinxSerializerFactory.json.encodeToString(this)
    } else {
        // The token's generic superclass is TypeToken<Unit>, so its first type argument is the
        // Unit type.
        val type = (DeleteRecognitionRequestTypeToken().javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments
            .first()
        moshiAdapter(type).toJson(this)
    }

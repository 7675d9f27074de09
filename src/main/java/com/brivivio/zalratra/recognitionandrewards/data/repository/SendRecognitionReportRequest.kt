/*
 * Sends one authorized HTTP request to baseUrl plus path and decodes the JSON reply into the
 * reified type T. The handler supplies the retry policy for the method and the Retrofit call
 * factory, and the call runs under Firebase performance instrumentation. Any
 * ReportRecognitionRequestDto body is sent as JSON on non-GET methods. An unsuccessful response
 * throws HttpException, a Unit result skips the body, and a decoding failure is logged and yields
 * null cast to T.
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
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.recognitionandrewards.data.dto.ReportRecognitionRequestDto
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

suspend inline fun <reified T : Any?> sendRecognitionReportRequest(
    handler: HateoasApiHandler,
    httpMethod: HttpMethodDto,
    baseUrl: String,
    path: String,
    logAttribute: LogAttribute?,
    auth: Auth,
    requestBody: ReportRecognitionRequestDto? = null,
): T {
    // The retry policy is stored as a tag keyed by RetryPolicy::class, so it travels with the
    // request object.
    val retryPolicy = handler.getRetryPolicy(httpMethod)
    val builder = Request.Builder()
        .url(baseUrl + path)
        .tag(RetryPolicy::class, retryPolicy)

    if (logAttribute != null) {
        builder.tag(LogAttribute::class, logAttribute)
    }

    val request = builder
        .authorization(auth)
        .method(
            method = httpMethod.value,
            body = when (httpMethod) {
                HttpMethodDto.Get -> {
                    // A GET with a body fails here with IllegalStateException before any network
                    // call is made.
                    check(requestBody == null) {
                        "GET method cannot contain request body."
                    }
                    null
                }

                else -> requestBody?.let {
                    // Kotlinx serialization is used when the DTO type passes the recursive check,
                    // and the moshiAdapter adapter is used otherwise; a null body on a non-GET
                    // method becomes an empty request body.
                    if (typeOf<ReportRecognitionRequestDto>().isKotlinXSerializableRecursive()) {
                        KotlinxSerializerFactory.json.encodeToString(it)
                    } else {
                        // The request type is read from the generic argument of an anonymous TypeToken subclass
                        val type = (object : TypeToken<ReportRecognitionRequestDto>() {}.javaClass.genericSuperclass as ParameterizedType)
                            .actualTypeArguments.first()
                        val adapter = moshiAdapter<ReportRecognitionRequestDto>(type)
                        adapter.toJson(it)
                    }?.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                } ?: "".toRequestBody()
            }
        )
        .build()

    // execute runs the call synchronously, blocking the current thread until the response arrives.
    val response = FirebasePerfOkHttpClient.execute(handler.retrofit.callFactory().newCall(request))

    return when {
        // Any non-2xx status becomes an HttpException carrying the raw response and its error
        // body.
        !response.isSuccessful -> throw HttpException(Response.error<ResponseBody>(response.body, response))
        T::class == Unit::class -> Unit as T
        else -> {
            // string() reads the whole body at once; a null body throws NullPointerException here.
            val jsonString = response.body!!.string()
            val logLevel = LogLevel.Error

            try {
                // Decoding mirrors encoding: kotlinx is used when T passes the recursive check,
                // and otherwise an adapter for the type argument captured by an anonymous
                // TypeToken subclass.
                if (typeOf<T>().isKotlinXSerializableRecursive()) {
                    KotlinxSerializerFactory.json.decodeFromString<T>(jsonString)
                } else {
                    val type = (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.first()
                    val adapter = moshiAdapter<T>(type)
                    adapter.fromJson(jsonString)
                }
            } catch (exception: Exception) {
                if (logLevel == LogLevel.Error) {
                    Logger.error(exception, LogCategory.General)
                } else {
                    Logger.log(exception.message ?: "JSON parsing failed", logLevel, LogCategory.General)
                }
                // Any decoding exception is logged, and the call returns null cast to T instead of
                // throwing.
                null
            } as T
        }
    }
}

/*
 * Builds, sends and checks one HTTP request for approving a time card entry. send assembles an
 * OkHttp request from the base URL, path, retry policy, optional log attribute, authorization and
 * JSON body. It then runs the request through the handler's Retrofit call factory, using Firebase
 * Performance monitoring's execute wrapper. A successful response is closed and yields Unit, while
 * any other status is raised as an HttpException carrying the error body.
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
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.internal.UnitSerializer
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

/**
 * requestBody may be null. With GET it must be null, and with any other method a null value means
 * an empty body.
 */
internal class ApproveTimeCardEntryRequest(
    private val handler: HateoasApiHandler,
    private val httpMethod: HttpMethodDto,
    private val baseUrl: String,
    private val path: String,
    private val logAttribute: LogAttribute?,
    private val auth: Auth,
    private val requestBody: Any?
) {
    /**
     * The handler picks the retry policy for the HTTP method, and send stores it as a request tag
     * so it travels with the request and can be read back by its class. The log attribute tag is
     * added only when one is given. The URL is plain concatenation with no separator added, so
     * "/api" and "/approve" give "/api/approve".
     */
    suspend fun send(): Unit = handler.getRetryPolicy(httpMethod).let { retryPolicy ->
        Request.Builder().url(baseUrl + path).tag(RetryPolicy::class, retryPolicy).let { ob ->
            (logAttribute?.let { ob.tag(LogAttribute::class, it) } ?: ob).authorization(auth)
        }.run {
            // For methods other than GET, a present body is sent as UTF-8 JSON, and a null body
            // becomes an empty body with no content type.
            method(httpMethod.value, when (httpMethod) {
                // A GET with a non-null body fails before any network call. A GET without a body
                // passes null, so no body is sent.
                HttpMethodDto.Get -> requestBody?.let {
                    throw IllegalStateException("GET method cannot contain request body.")
                }
                else -> requestBody?.let {
                    // kotlinx.serialization encodes the body when the type is serializable by it
                    // all the way down; otherwise Moshi does, using the type from the raw type
                    // token.
                    if (isKotlinXSerializableRecursive(typeOf<Any?>())) {
                        KotlinxSerializerFactory.json.run {
                            encodeToString(serializersModule.serializer(typeOf<Any?>()), it)
                        }
                    } else {
                        // Moshi needs the Java type captured by the token's generic superclass
                        moshiAdapter<Any?>(
                            (ApproveTimeCardEntryRawTypeToken().javaClass.genericSuperclass as ParameterizedType)
                                .actualTypeArguments.first()
                        ).toJson(it)
                    }
                }?.toRequestBody("application/json; charset=utf-8".toMediaType())
                    ?: "".toRequestBody(contentType = null)
            }).build()
        }
    }.run(handler.retrofit.callFactory()::newCall).run(FirebasePerfOkHttpClient::execute).run {
        // use closes the response after a success. For any other status the raw body and this
        // response are wrapped in the HttpException.
        if (isSuccessful) use {
            // With Unit as the expected type, the first branch returns Unit at once, so the body
            // of a successful response is not read.
            Unit::class.let { kClass ->
                if (kClass == Unit::class) Unit
                else body!!.string().let { json ->
                    val level = LogLevel.Error
                    var decoded: Unit? = null
                    // A decoding error is logged rather than rethrown, which leaves decoded as
                    // null.
                    try {
                        decoded = if (isKotlinXSerializableRecursive(typeOf<Unit>())) {
                            KotlinxSerializerFactory.json.decodeFromString(UnitSerializer, json)
                        } else {
                            moshiAdapter<Unit>(
                                (ApproveTimeCardEntryUnitTypeToken().javaClass.genericSuperclass as ParameterizedType)
                                    .actualTypeArguments.first()
                            ).fromJson(json)
                        }
                    } catch (e: Exception) {
                        if (level == LogLevel.Error) {
                            Logger.error(e, LogCategory.General)
                        } else {
                            Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
                        }
                    }
                    decoded as Unit
                }
            }
        } else throw HttpException(retrofit2.Response.error<Any?>(body, this))
    }
}

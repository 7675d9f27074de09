/*
 * Logs every HTTP exchange twice, once when sent and once when answered or failed, and stores
 * matching records in a LogRepository. Optional request tags supply an extra log category, a
 * per-status-code level override and an extra attribute. The request is logged and stored before
 * proceeding. Only the proceed call is timed. A thrown exception is logged as a warning, stored as
 * a failure and rethrown. Otherwise the duration, a speed marker and any error body shape the
 * response log, and the original response is returned.
 */
package com.brivivio.zalratra.coredata.api

import com.brivivio.zalratra.base.extensions.filterNotNullValuesOrKeys
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.LogRepository
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.logging.model.DecompressedResponseBody
import com.brivivio.zalratra.base.logging.model.Network
import com.brivivio.zalratra.coredata.repository.ApiLogOverride
import com.brivivio.zalratra.coredata.repository.parseErrorCode
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds
import okhttp3.Interceptor
import okhttp3.Response

class HttpLoggingInterceptor(
    private val logRepository: LogRepository,
) : Interceptor {
    @Suppress("LongMethod", "NestedBlockDepth")
    override fun intercept(chain: Interceptor.Chain): Response {
        // Any of these tags may be null. listOfNotNull then leaves Api as the sole category.
        val api = LogCategory.Api
        val category = chain.request().tag(LogCategory::class.java)
        val logOverride = chain.request().tag(ApiLogOverride::class.java)
        val logAttribute = chain.request().tag(LogAttribute::class.java)
        val request = chain.request()

        Logger.info(
            message = "[Request] ⬆️ ${request.method} ${request.url}",
            categories = listOfNotNull(api, category),
            attributes = createAttributes(
                baseUrl = request.url.encodedPath,
                correlationId = request.header(HttpHeader.PCTY_CORRELATION_ID),
                logAttribute = logAttribute
            )
        )

        logRepository.storeLog(Network.Request(request, listOfNotNull(api, category)))

        // System.nanoTime is monotonic, so wall-clock changes cannot skew the measured duration.
        val requestStartTime: Long = System.nanoTime()

        val response: Response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Logger.warning(
                "[Response] ⬇️ FAILED ${request.method} ${request.url} $e",
                listOfNotNull(api, category),
                createAttributes(
                    baseUrl = request.url.encodedPath,
                    correlationId = request.header(HttpHeader.PCTY_CORRELATION_ID),
                    logAttribute = logAttribute
                )
            )
            logRepository.storeLog(Network.Response.Failure(request, e, listOfNotNull(api, category)))
            // Rethrowing keeps the caller's failure handling intact; no response log or success
            // record is written on this path.
            throw e
        }

        val requestTime: Duration = (System.nanoTime() - requestStartTime).nanoseconds

        // The speed tiers are under 0.2 s for an empty marker, then under 0.5 s, then under 1.0 s,
        // then anything slower. Every non-empty marker ends with a space, which separates it from
        // the bracketed time.
        val requestSpeed: String = when {
            requestTime < 0.2.seconds -> ""
            requestTime < 0.5.seconds -> "\uD83D\uDC2B "
            requestTime < 1.0.seconds -> "\uD83D\uDC22 "
            else -> "\uD83D\uDC0C "
        }

        // This truncates to whole milliseconds before converting. For example, 1234.9 ms becomes
        // 1234, which gives 1.234.
        val requestTimeInSeconds: Float = requestTime.inWholeMilliseconds / 1000f

        var errorBody: String? = null
        // The body is read for the log only on non-2xx responses, so successful bodies are left
        // untouched here.
        if (!response.isSuccessful) {
            errorBody = DecompressedResponseBody(response).getDecompressedBody()
        }
        // On success this is just the code, such as "200". On failure the message is appended,
        // such as "404 Not Found".
        val codeAndMessage = listOfNotNull(response.code, response.message.takeIf { !response.isSuccessful })

        val finalErrorBody: String = errorBody?.let { " errorBody:$it" } ?: ""

        // Non-2xx responses log at Error unless the ApiLogOverride tag lists that code. For
        // example, codes [404] make a 404 use the override's level while a 500 stays Error. The
        // response's correlation id is preferred over the request's.
        Logger.log(
            level = if (response.isSuccessful) {
                LogLevel.Info
            } else {
                if (logOverride?.codes?.contains(response.code) == true) {
                    logOverride.logLevel
                } else {
                    LogLevel.Error
                }
            },

            message = "[Response] ⬇️ ${codeAndMessage.joinToString(" ")} ${request.method} $requestSpeed [$requestTimeInSeconds s] ${request.url}$finalErrorBody",
            categories = listOfNotNull(api, category),
            attributes = createAttributes(
                baseUrl = request.url.encodedPath,
                correlationId = response.header(HttpHeader.PCTY_CORRELATION_ID)
                    ?: request.header(HttpHeader.PCTY_CORRELATION_ID),
                code = response.code,
                errorCode = errorBody?.parseErrorCode(request.url.toString()),
                duration = requestTimeInSeconds,
                logAttribute = logAttribute
            ),
        )

        // A record is stored for every received response, including non-2xx ones. The built copy
        // exists only for storage; the untouched response is what the chain receives.
        logRepository.storeLog(
            Network.Response.Success(
                // Stored response carries a decompressed copy of the body for the logs
                responseWithDecompressedBody = response.newBuilder().body(DecompressedResponseBody(response)).build(),
                requestDuration = requestTimeInSeconds,
                timeSymbol = requestSpeed,
                logCategories = listOfNotNull(api, category)
            )
        )
        return response
    }

    /**
     * Null map entries are dropped, so the request log's ApiCall carries just url and possibly
     * correlation_id. A separate CorrelationId attribute appears only when an id exists, and the
     * tag attribute is appended when present.
     */
    private fun createAttributes(
        baseUrl: String,
        correlationId: String?,
        code: Int? = null,
        errorCode: String? = null,
        duration: Float? = null,
        logAttribute: LogAttribute? = null,
    ): List<LogAttribute> = listOfNotNull(
        LogAttribute.ApiCall(
            mapOf(
                "url" to baseUrl,
                "status" to code,
                "request_time" to duration,
                "correlation_id" to correlationId,
                "errorCode" to errorCode,
            ).filterNotNullValuesOrKeys()
        ),
        correlationId?.let {
            LogAttribute.CorrelationId(it)
        },
        logAttribute,
    )
}

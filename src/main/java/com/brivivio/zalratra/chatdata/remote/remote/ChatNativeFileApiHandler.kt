/*
 * Carries file commands given as JSON out as HTTP calls. handle parses the request string into a
 * FileApiRequest and dispatches on its command to download or upload. Both build an OkHttp
 * request, run it blocking on the IO dispatcher through the Retrofit call factory, and return a
 * FileApiResult whose status and result map carry the HTTP code. Download returns the body base64
 * encoded with its content type, while upload sends decoded base64 data as the body. Parse
 * failures, missing fields and thrown exceptions become internal error results instead of
 * propagating.
 */
package com.brivivio.zalratra.chatdata.remote.remote

import android.util.Base64
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chatdata.remote.model.CommandType
import com.brivivio.zalratra.chatdata.remote.model.FileApiRequest
import com.brivivio.zalratra.chatdata.remote.model.FileApiResult
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.authorization
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import timber.log.Timber

internal class ChatNativeFileApiHandler(
    private val environment: ApiEnvironment,
    private val retrofit: Retrofit
) {
    /**
     * Bad input never throws from here: a parse exception is logged and becomes null, which then
     * yields an internal error result.
     */
    suspend fun handle(request: String): FileApiResult {
        val req: FileApiRequest? = try {
            // Resolve the generic request type through an anonymous TypeToken subclass
            val type = (object : TypeToken<FileApiRequest>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            moshiAdapter<FileApiRequest>(type).fromJson(request)
        } catch (e: Exception) {
            Logger.error(e, LogCategory.General)
            null
        }

        req ?: return FileApiResult.internalError("FileHandler: Failed to parse request")

        // A command that parsed as null is reported as unsupported rather than as a parse failure.
        return when (req.command) {
            CommandType.Download -> download(req)
            CommandType.Upload -> upload(req)
            null -> FileApiResult.internalError("FileHandler: unsupported command")
        }
    }

    /**
     * Needs a url. On success the map has status, data and contentType, with an empty string when
     * the header is absent; on failure it has only status.
     */
    private suspend fun download(req: FileApiRequest): FileApiResult {
        val url = req.url ?: return FileApiResult.internalError("FileHandler: missing url param")
        try {
            // Chat credentials go only to the environment's own hosts. An absolute URL to any other
            // host is fetched without them.
            val request = Request.Builder()
                .url(url)
                .authorization(if (isEnvironmentUrl(url)) Auth.Chat else Auth.None)
                .method("GET", null)
                .build()

            // execute() blocks, so the call runs on the IO dispatcher to keep network work off the
            // caller's thread.
            return withContext(Dispatchers.IO) {
                val response = retrofit.callFactory().newCall(request).execute()
                val body = response.body

                return@withContext if (response.isSuccessful && body != null) {
                    // NO_WRAP keeps the encoded string free of line breaks.
                    val data = Base64.encodeToString(body.bytes(), Base64.NO_WRAP)

                    FileApiResult(
                        status = response.code,
                        result = mapOf(
                            "status" to response.code,
                            "data" to data,
                            "contentType" to (response.contentType() ?: "")
                        )
                    )
                } else {
                    FileApiResult(
                        status = response.code,
                        result = mapOf("status" to response.code)
                    )
                }
            }
        } catch (e: CancellationException) {
            // This catch sits before the general Exception handler, so cancellation is logged at
            // debug level and is still returned as an internal error result.
            Timber.d("[ChatNativeFileApiHandler]::[download]::[download canceled]")
            return FileApiResult.internalError(e.message ?: "ChatNativeFileApiHandler download canceled")
        } catch (e: Exception) {
            Logger.error("ChatNativeFileApiHandler $e", LogCategory.Chat)
            return FileApiResult.internalError(e.message ?: "ChatNativeFileApiHandler internal error")
        }
    }

    /**
     * Needs method and url. No authorization is added here, and the result carries only the HTTP
     * status, whatever the code.
     */
    private suspend fun upload(req: FileApiRequest): FileApiResult {
        val method = req.method ?: return FileApiResult.internalError("Invalid parameters - method is missing")
        val url = req.url ?: return FileApiResult.internalError("Invalid parameters - url is missing")

        try {
            // Request data arrives base64 encoded; the body is sent as the decoded bytes.
            val data = req.data?.let {
                // With no data the body is null, and OkHttp rejects that for methods such as POST
                // or PUT; the exception it throws falls into the general catch below.
                Base64.decode(it, Base64.DEFAULT).toRequestBody()
            }

            val request = Request.Builder()
                .url(url)
                .method(method, data)
                .header("Content-Type", req.contentType ?: "image/jpeg")
                .build()

            return withContext(Dispatchers.IO) {
                val response = retrofit.callFactory().newCall(request).execute()

                return@withContext FileApiResult(
                    status = response.code,
                    result = mapOf(
                        "status" to response.code
                    )
                )
            }
        } catch (e: CancellationException) {
            Timber.d("[ChatNativeFileApiHandler]::[upload]::[upload canceled]")
            return FileApiResult.internalError(e.message ?: "ChatNativeFileApiHandler upload canceled")
        } catch (e: Exception) {
            Logger.logThrowable(e, LogCategory.Chat, "[ChatNativeFileApiHandler upload: $e")
            return FileApiResult.internalError(e.message ?: "ChatNativeFileApiHandler internal error")
        }
    }

    private fun isEnvironmentUrl(url: String): Boolean {
        val target = url.toHttpUrlOrNull() ?: return false
        return listOf(environment.apiGatewayUrl, environment.spApiServerUrl).any { base ->
            base.toHttpUrlOrNull()?.let {
                it.scheme == target.scheme && it.host == target.host && it.port == target.port
            } == true
        }
    }
}

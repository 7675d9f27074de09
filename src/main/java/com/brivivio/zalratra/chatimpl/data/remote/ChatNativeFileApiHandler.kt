/*
 * Turns chat file commands, given as JSON strings, into HTTP calls and answers each with a status
 * code and a result map. handle parses the string into a FileApiRequest and routes it by command
 * to download or upload. Both build an OkHttp request, run it on the IO dispatcher through the
 * Retrofit call factory wrapped by FirebasePerfOkHttpClient, and return errors as internalError
 * results instead of throwing. Download returns the body as base64; upload decodes base64 data
 * into the request body. isSameOrigin decides whether a download carries Chat authorization.
 */
package com.brivivio.zalratra.chatimpl.data.remote

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chatimpl.data.model.CommandType
import com.brivivio.zalratra.chatimpl.data.model.FileApiRequest
import com.brivivio.zalratra.chatimpl.data.model.FileApiResult
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.authorization
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import retrofit2.Retrofit
import timber.log.Timber
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf

class ChatNativeFileApiHandler(
    private val environment: ApiEnvironment,
    private val retrofit: Retrofit,
) {

    suspend fun handle(request: String): FileApiResult {
        val level = LogLevel.Error
        // A parse exception and a null result from moshi both end as null, so both reach the
        // internalError return at the elvis below.
        val command = try {
            // parse JSON param
            if (isKotlinXSerializableRecursive(typeOf<FileApiRequest>()))
                KotlinxSerializerFactory.json.decodeFromString(serializer<FileApiRequest>(), request)
            else {
                // The anonymous TypeToken subclass keeps its generic argument in its superclass
                // signature, so the first type argument is the full FileApiRequest type for moshi.
                val type: Type = (object : TypeToken<FileApiRequest>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments.first()
                moshiAdapter<FileApiRequest>(type).fromJson(request)
            }
        } catch (e: Exception) {
            if (level == LogLevel.Error) {
                Logger.error(e, LogCategory.General)
            } else {
                Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
            }
            null
        } ?: run {
            return FileApiResult.internalError("FileHandler: Failed to parse request")
        }
        // Only Upload and Download reach the network; a null command gives an error result with no
        // request made.
        return when (command.command) {
            CommandType.Upload -> upload(command)
            CommandType.Download -> download(command)
            null -> {
                FileApiResult.internalError("FileHandler: unsupported command")
            }
        }
    }

    private suspend fun download(command: FileApiRequest): FileApiResult {
        // Returning from run leaves download at once, so a request without url never builds an
        // HTTP call.
        val url = command.url ?: run {
            return FileApiResult.internalError("FileHandler: missing url param")
        }
        return try {
            val request = Request.Builder()
                .url(url)
                // Chat authorization goes only to the API gateway, never to another host
                .authorization(if (isSameOrigin(url, environment.apiGatewayUrl)) Auth.Chat else Auth.None)
                .method("GET", null)
                .build()
            withContext(Dispatchers.IO) {
                // execute blocks the thread, which is why the call sits inside
                // withContext(Dispatchers.IO).
                val response = FirebasePerfOkHttpClient.execute(retrofit.callFactory().newCall(request))
                val body = response.body
                // A 2xx code without a body, or any non-2xx code, yields only the status, e.g. a
                // 404 gives FileApiResult(404, {status=404}).
                if (response.isSuccessful && body != null) {
                    val responseDataAsBase64 =
                        android.util.Base64.encodeToString(body.bytes(), android.util.Base64.NO_WRAP)
                    FileApiResult(
                        response.code,
                        mapOf(
                            "status" to response.code,
                            "data" to responseDataAsBase64,
                            "contentType" to (response.contentType() ?: "")
                        )
                    )
                } else {
                    FileApiResult(response.code, mapOf("status" to response.code))
                }
            }
        } catch (ce: CancellationException) {
            Timber.d("[ChatNativeFileApiHandler]::[download]::[download canceled]")
            FileApiResult.internalError(ce.message ?: "ChatNativeFileApiHandler download canceled")
        } catch (e: Exception) {
            Logger.error("ChatNativeFileApiHandler $e", LogCategory.Chat)
            FileApiResult.internalError(e.message ?: "ChatNativeFileApiHandler internal error")
        }
    }

    private suspend fun upload(command: FileApiRequest): FileApiResult {
        val method = command.method
            ?: run {
                return FileApiResult.internalError("Invalid parameters - method is missing")
            }
        val url = command.url
            ?: run {
                return FileApiResult.internalError("Invalid parameters - url is missing")
            }
        return try {
            // Without data the body is null; OkHttp rejects a null body for methods such as POST
            // or PUT, and that exception lands in the generic catch below.
            val body = command.data ?.let { data ->
                android.util.Base64.decode(data, android.util.Base64.DEFAULT).toRequestBody()
            }
            val contentType = command.contentType
            val request = Request.Builder()
                .url(url)
                .method(method, body)
                .header("Content-Type", contentType ?: "image/jpeg")
                .build()
            withContext(Dispatchers.IO) {
                val response = FirebasePerfOkHttpClient.execute(retrofit.callFactory().newCall(request))
                // use closes the response; only the status code is reported back.
                response.use { FileApiResult(it.code, mapOf("status" to it.code)) }
            }
        } catch (ce: CancellationException) {
            Timber.d("[ChatNativeFileApiHandler]::[upload]::[upload canceled]")
            FileApiResult.internalError(ce.message ?: "ChatNativeFileApiHandler upload canceled")
        } catch (e: Exception) {
            Logger.logThrowable(e, LogCategory.Chat, "[ChatNativeFileApiHandler upload: $e")
            FileApiResult.internalError(e.message ?: "ChatNativeFileApiHandler internal error")
        }
    }

    /**
     * The path is ignored. If either URL can't be parsed, the result is false, so the download goes
     * without chat authorization.
     */
    private fun isSameOrigin(url: String, baseUrl: String): Boolean {
        val target = url.toHttpUrlOrNull() ?: return false
        val base = baseUrl.toHttpUrlOrNull() ?: return false
        return target.scheme == base.scheme && target.host == base.host && target.port == base.port
    }
}

// First token of the Content-Type header, without parameters such as charset
private fun Response.contentType() =
    header("Content-Type")?.split(" ")?.takeIf { it.isNotEmpty() }?.get(0)

/*
 * Serves clipboard commands sent as JSON strings and answers with a Result. handle decodes the
 * request, using kotlinx when the type passes the recursive serializability check and Moshi
 * otherwise. It then dispatches on the command. getContent reads the first item of the primary
 * clip and returns its text and HTML encoded as a JSON map. setContent writes both values as an
 * HTML clip. Parse errors, missing commands and missing fields all become failures through
 * internalError instead of being thrown.
 */
package com.brivivio.zalratra.nativeIntegration

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.brivivio.zalratra.base.injector.GlobalSingleton
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.serializer
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf

class NativePasteboard(context: Context) : GlobalSingleton {
    private val clipboardManager = context.getSystemService(
        Context.CLIPBOARD_SERVICE
    ) as ClipboardManager

    @JsonClass(generateAdapter = false)
    private enum class CommandType {
        @Json(name = "setContent") SetContent,
        @Json(name = "getContent") GetContent
    }

    /**
     * Each field is nullable, so an absent command, text or html is reported by the checks in
     * handle and setContent.
     */
    @JsonClass(generateAdapter = true)
    private data class Request(
        @Json(name = "command") val command: CommandType?,
        @Json(name = "text") val text: String?,
        @Json(name = "html") val html: String?,
    )

    fun handle(request: String): Result<String> {
        /**
         * Because level is fixed at Error, a parse failure is always logged through Logger.error
         * together with its exception.
         */
        val level = LogLevel.Error
        val parsed: Request? = try {
            if (isKotlinXSerializableRecursive(typeOf<Request>())) {
                KotlinxSerializerFactory.json.decodeFromString(serializer<Request>(), request)
            } else {
                // Resolve the full generic type through a TypeToken subclass for Moshi
                val type = (object : TypeToken<Request>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments.first()
                moshiAdapter<Request>(type).fromJson(request)
            }
        } catch (e: Exception) {
            if (level == LogLevel.Error) {
                Logger.error(e, LogCategory.General)
            } else {
                Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
            }
            null
        }
        /**
         * A null parse result, for example from a JSON null literal through Moshi, also ends here
         * as a failure.
         */
        val requestDto = parsed
            ?: return "FileHandler: Failed to parse request".internalError()

        return when (requestDto.command) {
            CommandType.GetContent -> getContent()
            CommandType.SetContent -> setContent(requestDto)
            null -> "FileHandler: unsupported command".internalError()
        }
    }

    private fun getContent(): Result<String> {
        var text = ""
        var html = ""

        // Both values stay empty when there is no clip or the clip has zero items, so the reply
        // always has both keys: {"text":"","html":""}.
        if (clipboardManager.hasPrimaryClip()) {
            clipboardManager.primaryClip?.takeIf {
                it.itemCount > 0
            }?.getItemAt(0)?.let {
                // htmlText is null for plain-text clips, so such a clip yields an empty html with
                // its text kept.
                html = it.htmlText ?: ""
                text = it.text?.toString() ?: ""
            }
        }

        val content: Map<String, Any> = mapOf(
            "text" to text,
            "html" to html
        )
        val json = if (isKotlinXSerializableRecursive(typeOf<Map<String, Any>>())) {
            val kotlinxJson = KotlinxSerializerFactory.json
            kotlinxJson.encodeToString(kotlinxJson.serializersModule.serializer<Map<String, Any>>(), content)
        } else {
            // Resolve the full generic type through a TypeToken subclass for Moshi
            val type = (object : TypeToken<Map<String, Any>>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            // The non-null assertion relies on Moshi returning a string for a non-null map.
            moshiAdapter<Map<String, Any>>(type).toJson(content)!!
        }
        return Result.success(json)
    }

    private fun setContent(requestDto: Request): Result<String>  {
        val text = requestDto.text
        val html = requestDto.html

        // Both values are required: a request with only text fails and leaves the clipboard
        // unchanged.
        return if (text != null && html != null) {
            val clipData = ClipData.newHtmlText("Text", text, html)
            clipboardManager.setPrimaryClip(clipData)
            // A successful write is reported as the literal string "true".
            Result.success("true")
        } else {
            "Invalid parameters - text or html is missing".internalError()
        }
    }

    private fun String.internalError(): Result<String> {
        return Result.failure(Exception(this))
    }
}

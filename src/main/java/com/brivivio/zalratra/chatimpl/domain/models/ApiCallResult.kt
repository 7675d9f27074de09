package com.brivivio.zalratra.chatimpl.domain.models

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.encodeToString
import kotlinx.serialization.serializer
import com.brivivio.zalratra.coredata.model.ApiCallResult as CoreApiCallResult

/**
 * Result from an API call proxied through the backend.
 */
data class ApiCallResult(
    val status: Int,
    val body: String
) {
    /**
     * Only 2xx counts as success. 1xx and 3xx statuses take the error branch.
     */
    val isSuccess: Boolean get() = status in 200..299

    /**
     * Converts this result to a JSON response for JS.
     * Success: the body as-is, or an empty object if the body is empty.
     * Error: {"status": 500, "data": ...} with the parsed body, or the raw body string if it is not valid JSON.
     * Parsing failures are logged as errors.
     */
    fun toJsonResponse(): String {
        // Example: status 404 with body {"msg":"x"} gives {"status":404,"data":{"msg":"x"}}.
        // Status 200 with an empty body gives {}. A success body is never validated.
        val responseData = if (isSuccess) {
            // Success: return body as-is, use empty object if body is empty
            body.ifEmpty { "{}" }
        } else {
            // Error: try to parse body, fallback to wrapping raw body string
            val parsedBody = parseJson<Map<String, Any>>(body, LogLevel.Error)
            // Valid JSON that is not an object, such as an array or a number, fails to decode as a
            // Map and is wrapped as a raw string.
            if (parsedBody != null) {
                toJsonString<Map<String, Any>>(mapOf(STATUS_KEY to status, DATA_KEY to parsedBody))
            } else {
                // Body is not valid JSON, wrap raw string
                toJsonString<Map<String, Any>>(mapOf(STATUS_KEY to status, DATA_KEY to body))
            }
        }

        return responseData
    }

    companion object {
        const val STATUS_KEY = "status"
        const val DATA_KEY = "data"

        fun create(result: CoreApiCallResult): ApiCallResult {
            // A null core body becomes an empty string, so a successful result still produces {}.
            return ApiCallResult(result.status, result.body ?: "")
        }
    }
}

// Parses JSON with kotlinx when the type supports it, otherwise with Moshi; failures are logged and yield null
private inline fun <reified T> parseJson(json: String, level: LogLevel): T? = try {
    if (isKotlinXSerializableRecursive(typeOf<T>())) {
        KotlinxSerializerFactory.json.decodeFromString(serializer<T>(), json)
    } else {
        // The anonymous TypeToken subclass keeps T in its generic superclass, so Moshi gets the
        // full parameterized type that erasure would drop.
        val superclass = object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType
        moshiAdapter<T>(superclass.actualTypeArguments.first()).fromJson(json)
    }
} catch (e: Exception) {
    // Error level logs the whole exception. Other levels log only its message.
    if (level == LogLevel.Error) {
        Logger.error(e, LogCategory.General)
    } else {
        Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
    }
    null
}

// Serializes with kotlinx when the type supports it, otherwise with Moshi
private inline fun <reified T> toJsonString(value: T): String =
    if (isKotlinXSerializableRecursive(typeOf<T>())) {
        KotlinxSerializerFactory.json.encodeToString(value)
    } else {
        val superclass = object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType
        moshiAdapter<T>(superclass.actualTypeArguments.first()).toJson(value)!!
    }

/*
 * Models the outcome of an API call as status, body, headers and content type, with a
 * Moshi-generated adapter. The companion builds a status 500 failure result, and isSuccess accepts
 * only 2xx codes. toJsonResponse writes the fields as one JSON object, and logInfo gives a
 * shortened JSON summary.
 */
package com.brivivio.zalratra.portalsdata

import com.brivivio.zalratra.coredata.serialization.toJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonWriter
import okio.Buffer

@JsonClass(generateAdapter = true)
public data class ApiCallResult(
    @Json(name = "status")
    val status: Int,
    @Json(name = "body")
    val body: String,
    @Json(name = "headers")
    val headers: Map<String, String>,
    @Json(name = "contentType")
    val contentType: String,
) {
    public companion object {
        /**
         * Wraps the message in a one-key map serialized to JSON and uses it as the body of a
         * status 500 result with no headers.
         */
        public fun internalError(message: String): ApiCallResult {
            val msgJson = mapOf<String, Any>("message" to message).toJson()
            return ApiCallResult(500, msgJson, emptyMap(), "plain/text")
        }
    }

    public fun isSuccess(): Boolean = status in 200..299

    public fun toJsonResponse(): String {
        val okioBuffer = Buffer()
        val jsonWriter = JsonWriter.of(okioBuffer)
        jsonWriter.serializeNulls = true
        jsonWriter.beginObject()
        jsonWriter.name("body").value(body.ifEmpty { "" })
        jsonWriter.name("headers")
        jsonWriter.beginObject()
        headers.forEach { (key, value) ->
            jsonWriter.name(key).value(value)
        }
        jsonWriter.endObject()
        jsonWriter.name("status").value(status)
        jsonWriter.name("contentType").value(contentType)
        jsonWriter.endObject()

        // readUtf8 drains the buffer, so the string holds everything the writer emitted for the
        // outer object.
        val jsonString = okioBuffer.readUtf8()

        return jsonString
    }

    /**
     * Keeps only the first 100 characters of the body, so large responses stay short in logs.
     */
    public fun logInfo(): String {
        return mapOf(
            "status" to status,
            "contentType" to contentType,
            "body" to body.take(100),
        ).toJson()
    }
}

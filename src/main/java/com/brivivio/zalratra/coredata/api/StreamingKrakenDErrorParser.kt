package com.brivivio.zalratra.coredata.api

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.logging.model.DecompressedResponseBody
import com.brivivio.zalratra.coredata.model.KrakenDErrorDto
import com.brivivio.zalratra.coredata.model.KrakenDNetworkError
import com.squareup.moshi.JsonReader
import okhttp3.Response

/**
 * Parses KrakenD error responses from a streaming API response using Moshi's JsonReader.
 * Handles error_0, error_1, etc. patterns without loading the entire response into memory.
 */
internal object StreamingKrakenDErrorParser {
    /**
     * Parses KrakenD error responses from the given API response body.
     *
     * Expected format (streamed):
     * ```json
     * {
     *   "error_0": {
     *     "http_status_code": 401,
     *     "http_body": "",
     *     "error": "unexpected status code: 401"
     *   },
     *   ...
     * }
     * ```
     *
     * A 401 entry yields Unauthorized; all other entries are collected into Errors.
     */
    fun parseKrakenDErrors(response: Response): KrakenDNetworkError? {
        // A failure while opening or decompressing the body returns null silently. Inner parse
        // errors are logged instead.
        return try {
            val reader = JsonReader.of(
                DecompressedResponseBody(response)
                    .decompressedSource()
            )

            // Closing the reader also closes the body source.
            reader.use { parseKrakenDErrors(it) }
        } catch (e: Exception) {
            // If streaming parsing fails, fall back to null
            // The caller will use a generic error message
            null
        }
    }

    /**
     * Parses KrakenD errors from a Moshi JsonReader.
     * Stops immediately if 401 Unauthorized is encountered.
     */
    private fun parseKrakenDErrors(reader: JsonReader): KrakenDNetworkError? {
        return try {
            reader.beginObject()

            val parsedErrors = mutableListOf<KrakenDErrorDto>()
            // Set only by root fields that are not error_N and whose value is not null.
            var hasUnknownToken = false

            while (reader.hasNext()) {
                val name = reader.nextName()

                // Check if this is an error_N field
                if (name.startsWith("error_")) {
                    val errorDto = parseErrorObject(reader)
                    // A 401 takes precedence, and errors collected before it are discarded.
                    if (errorDto.httpStatusCode == 401) {
                        // Found 401 Unauthorized - stop parsing immediately
                        reader.skipRemainingFields()
                        // Remaining fields are skipped so the root object is fully consumed before
                        // returning.
                        reader.endObject()
                        return KrakenDNetworkError.Unauthorized(errorDto)
                    }
                    parsedErrors.add(errorDto)
                } else {
                    // Check for unknown tokens at the root level
                    if (reader.peek() != JsonReader.Token.NULL) {
                        hasUnknownToken = true
                    }
                    reader.skipValue()
                }
            }

            reader.endObject()

            // Errors are returned only when at least one entry was parsed
            if (parsedErrors.isNotEmpty()) {
                KrakenDNetworkError.Errors(
                    errors = parsedErrors,
                    hasSuccessfulData = hasUnknownToken
                )
            } else {
                // A root with no error_N fields, such as {}, yields null.
                null
            }
        } catch (throwable: Throwable) {
            // Malformed input ends here with null, such as a non-object root or a non-object
            // error_N value.
            Logger.warning(
                message = "Error parsing KrakenD error response: ${throwable.message}",
                category = LogCategory.Network
            )
            null
        }
    }

    /**
     * Parses a single error object from the reader
     */
    private fun parseErrorObject(reader: JsonReader): KrakenDErrorDto {
        reader.beginObject()
        // Fields may come in any order. Missing ones stay null and unknown ones are skipped.
        var httpStatusCode: Int? = null
        var httpBody: String? = null
        var error: String? = null

        while (reader.hasNext()) {
            when (reader.nextName()) {
                "http_status_code" -> httpStatusCode = reader.nextInt()
                "http_body" -> httpBody = reader.nextString()
                "error" -> error = reader.nextString()
                else -> reader.skipValue()
            }
        }

        reader.endObject()
        return KrakenDErrorDto(
            httpStatusCode = httpStatusCode,
            httpBody = httpBody,
            error = error
        )
    }

    private fun JsonReader.skipRemainingFields() {
        while (hasNext()) {
            skipName()
            skipValue()
        }
    }
}

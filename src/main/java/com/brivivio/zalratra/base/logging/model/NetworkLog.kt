/*
 * Turns network traffic into debug log entries: an outgoing request, a received response, or a
 * call that failed with an exception. Each entry takes its level from the outcome and builds its
 * title from its categories joined with that level's icon. It also builds a short protected line
 * with method and URL, plus an unprotected detail holding headers and body, or the stack trace.
 * Bodies are pretty-printed with this file's value cap, and response bodies are read through
 * DecompressedResponseBody.
 */
package com.brivivio.zalratra.base.logging.model

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.maskJsonField
import com.brivivio.zalratra.base.logging.toPrettyPrintedJson
import okio.Buffer

/**
 * Passed to toPrettyPrintedJson for both request and response bodies.
 */
private const val MAX_BODY_VALUE_LENGTH = 5000

/**
 * [Network] represents a network request and response.
 */
sealed class Network : DebugLog() {

    abstract override val logLevel: LogLevel

    /**
     * [Network.Request] represents a network request.
     */
    class Request(
        private val request: okhttp3.Request,
        override val logCategories: List<LogCategory>
    ) : Network() {

        override val logLevel: LogLevel
            get() = LogLevel.Info

        override val logTitle: String = listOf(
            logCategories.joinToString { it.debugName() },
            logLevel.debugIcon(),
        ).joinToString(" - ")

        override val messageProtected: String
            get() = "[Request] ⬆️ ${request.method} ${request.url}"

        override val messageUnprotected: String
            get() {
                // Print the request body.
                val bodyString = try {
                    // The body is written into a fresh buffer and read back as UTF-8, so a request
                    // without a body yields an empty string.
                    Buffer().run {
                        request.body?.writeTo(this)
                        readUtf8()
                    }
                } catch (e: OutOfMemoryError) {
                    "The request body is too long (${
                        (request.body?.contentLength() ?: 0) / 1024 / 1024
                    } MB) to be printed!"
                }

                // Headers come first and the body follows after a blank line.
                return listOf(
                    request.headers,
                    maskPasswordFieldIfNeeded(bodyString).toPrettyPrintedJson(MAX_BODY_VALUE_LENGTH)
                ).joinToString(separator = "\n\n")
            }

        /**
         * The check is a plain substring match on the whole URL string, so a match in the host,
         * path or query turns masking on. Masking runs before pretty-printing.
         */
        private fun maskPasswordFieldIfNeeded(json: String) : String {
            // Masks the 'password' field for 'login' or 'authenticate' endpoints.
            return if (request.url.toString().contains("login") || request.url.toString().contains("authenticate")) {
                val passwordKey = "password"
                val maskedPassword = "MASKED PASSWORD"
                json.maskJsonField(passwordKey, maskedPassword)
            } else json
        }
    }

    /**
     * Wraps a response / exception into a single log
     */
    sealed class Response : Network() {

        /**
         * [Network.Response.Success] represents a successful network response.
         */
        class Success(
            private val responseWithDecompressedBody: okhttp3.Response,
            private val requestDuration: Float,
            private val timeSymbol: String,
            override val logCategories: List<LogCategory>,
        ) : Response() {

            /**
             * For example, 204 gives Info, while 304 and 404 give Warning. A 500, or any code
             * outside 200..499, gives Error.
             */
            override val logLevel: LogLevel
                get() = when (responseWithDecompressedBody.code) {
                    in 200..299 -> LogLevel.Info
                    in 300..499 -> LogLevel.Warning
                    else -> LogLevel.Error
                }

            /**
             * Computed once at construction from the status code, so the icon matches logLevel for
             * the lifetime of the entry.
             */
            override val logTitle: String = listOf(
                logCategories.joinToString { it.debugName() },
                logLevel.debugIcon(),
            ).joinToString(" - ")

            private val request: okhttp3.Request
                get() = responseWithDecompressedBody.request

            /**
             * Each read peeks and decompresses the body again without consuming the original.
             * Non-JSON bodies are limited to 2000 bytes by DecompressedResponseBody.
             */
            private val responseBody: String
                get() = DecompressedResponseBody(responseWithDecompressedBody).getDecompressedBody()
                    .toPrettyPrintedJson(MAX_BODY_VALUE_LENGTH)

            /**
             * For example: "[Response] ⬇️ 200 GET <timeSymbol> [0.42 s] <url>".
             */
            override val messageProtected: String
                get() = "[Response] ⬇️ " +
                        "${responseWithDecompressedBody.code} " +
                        "${request.method} " +
                        "$timeSymbol [${requestDuration} s] " +
                        "${request.url}"

            override val messageUnprotected: String
                get() = listOf(
                    responseWithDecompressedBody.headers,
                    responseBody,
                ).joinToString(separator = "\n\n")
        }

        class Failure(
            private val request: okhttp3.Request,
            private val exception: Exception,
            override val logCategories: List<LogCategory>,
        ) : Response() {

            override val logLevel: LogLevel
                get() = LogLevel.Error

            override val logTitle: String = listOf(
                logCategories.joinToString { it.debugName() },
                logLevel.debugIcon(),
            ).joinToString(" - ")

            /**
             * Only the exception's string form appears here; the full trace is kept for the
             * unprotected part.
             */
            override val messageProtected: String
                get() = "[Response] ⬇️ FAILED ${request.method} ${request.url} \n" +
                        "Exception: $exception"

            override val messageUnprotected: String
                get() = exception.stackTraceToString()
        }
    }
}

package com.brivivio.zalratra.base.logging.model

import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.GzipSource
import okio.buffer
import java.io.EOFException

/**
 * Decompressed the original [ResponseBody] if its compressed.
 */
class DecompressedResponseBody(private val originalResponse: Response) : ResponseBody() {

    /**
     * Bodies that are not JSON, including ones with no content type, are capped at 2000 bytes.
     * JSON bodies are read in full.
     */
    private val maxBodySize: Long
        get() {
            val mediaType = contentType()

            // Only apply the max body size if the response body is not json.
            if (mediaType?.subtype != "json") {
                return MAX_NON_JSON_RESPONSE_LOG_BYTE_SIZE
            }
            return Long.MAX_VALUE
        }

    /**
     * Peeks a copy so the original body stays unread for its real consumer. The cap counts raw
     * bytes, which may still be compressed.
     */
    private val newResponseBody = originalResponse.peekBody(maxBodySize)

    /**
     * Returns true if the response body is gzip encoded.
     */
    private val isCompressed = "gzip".equals(originalResponse.headers["Content-Encoding"], true)

    /**
     * Returns the original content type.
     */
    override fun contentType(): MediaType? = originalResponse.body!!.contentType()

    /**
     * Returns the content length of the trimmed response body.
     */
    override fun contentLength(): Long = newResponseBody.contentLength()

    /**
     * Returns the source of the trimmed response body.
     */
    override fun source(): BufferedSource = newResponseBody.source().buffer

    /**
     * Returns the decompressed source of the trimmed response body.
     */
    fun decompressedSource(): BufferedSource =  newResponseBody.source().let {
        if (isCompressed) {
            GzipSource(it).buffer()
        } else {
            it
        }
    }

    /**
     * Returns the decompressed body of the trimmed response body.
     */
    fun getDecompressedBody(): String {
        // Pulls the whole peeked copy into the source's buffer before reading it.
        val source = newResponseBody.source().apply { request(Long.MAX_VALUE) }

        val buffer = if (isCompressed) {
            // Clones first so the gzip reader drains a copy and leaves the source buffer intact.
            GzipSource(source.buffer.clone()).use { gzippedResponseBody ->
                Buffer().apply {
                    try {
                        writeAll(gzippedResponseBody)
                    } catch (e: EOFException) {
                        // The peeked copy may end mid-stream; keep what was inflated so far.
                    }
                }
            }
        } else {
            source.buffer
        }

        // Reads from a clone so repeated calls return the same text.
        return buffer.clone().readString(Charsets.UTF_8)
    }

    private companion object {
        const val MAX_NON_JSON_RESPONSE_LOG_BYTE_SIZE = 2000L
    }
}

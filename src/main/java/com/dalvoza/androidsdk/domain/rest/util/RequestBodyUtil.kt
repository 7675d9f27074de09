package com.dalvoza.androidsdk.domain.rest.util

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.InputStream

/**
 * Request bodies read from a stream, so a document is sent without being loaded into memory.
 */
object RequestBodyUtil {

    /**
     * A body that copies [inputStream] into the request when it is written, and closes the stream
     * afterwards; it can be written once.
     */
    @JvmStatic
    fun create(mediaType: MediaType?, inputStream: InputStream): RequestBody = object : RequestBody() {
        override fun contentType(): MediaType? = mediaType

        override fun writeTo(sink: BufferedSink) {
            inputStream.source().use { sink.writeAll(it) }
        }
    }
}

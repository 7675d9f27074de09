/*
 * Builds an OkHttp request body from a text template in which each ${{file_content:<uri>}}
 * placeholder is replaced by the bytes of a file or content URI. The template is split once at
 * construction into static text and file parts, so a bad URI fails there. contentLength sums the
 * part sizes and caches the sum, and writeTo streams the parts in order.
 */
package com.brivivio.zalratra.airbaseimpl.data

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okio.BufferedSink
import okio.source
import java.io.File
import java.io.IOException
import java.net.URI

internal class FileTemplateRequestBody(
    bodyWithTemplates: String,
    private val contentResolver: ContentResolver,
    private val contentType: MediaType? = null
) : RequestBody() {

    // Matches ${{file_content:<uri>}} placeholders that are replaced by the referenced content
    private val fileTemplateRegex = Regex("""\$\{\{file_content:(.*?)}}""")

    /**
     * This must stay below fileTemplateRegex, because property initializers run in declaration
     * order and splitByTemplate reads the regex.
     */
    private val parts = splitByTemplate(bodyWithTemplates)
    private var contentLength: Long? = null

    override fun contentType() = contentType

    override fun contentLength(): Long = contentLength ?: run {
        // Static text is counted as UTF-8 bytes, matching the writeUtf8 call in writeTo.
        parts.sumOf { part ->
            when (part) {
                is BodyPart.Static -> part.value.toByteArray().size.toLong()
                is BodyPart.FileTemplate -> part.file.asRequestBody().contentLength()
                is BodyPart.ContentTemplate -> {
                    // This return exits contentLength itself with -1, the unknown length, so one
                    // content URI without a descriptor makes the whole size unknown and leaves
                    // nothing cached.
                    val length = getSizeFromDescriptor(part) ?: return -1L
                    length
                }
            }
        }.also { this.contentLength = it }
    }

    private fun getSizeFromDescriptor(part: BodyPart.ContentTemplate): Long? {
        return contentResolver.openFileDescriptor(part.uri, "r")?.use { fd ->
            fd.statSize
        }
    }

    override fun writeTo(sink: BufferedSink) {
        parts.forEach { part ->
            when (part) {
                is BodyPart.Static -> sink.writeUtf8(part.value)

                is BodyPart.FileTemplate -> {
                    if (!part.file.exists()) {
                        throw IOException("File doesn't exist: ${part.file.toURI()}")
                    }
                    part.file.asRequestBody().writeTo(sink)
                }

                is BodyPart.ContentTemplate -> {
                    // If the resolver returns no stream, this part adds no bytes.
                    contentResolver.openInputStream(part.uri)?.source()?.use { source ->
                        sink.writeAll(source)
                    }
                }
            }
        }
    }

    private fun splitByTemplate(body: String): List<BodyPart> {
        val parts = mutableListOf<BodyPart>()
        var lastIndex = 0

        val fileMatches = fileTemplateRegex.findAll(body)
        if (!fileMatches.any()) {
            return listOf(BodyPart.Static(body))
        }

        fileMatches.forEach { matchResult ->
            val start = matchResult.range.first
            // range.last is inclusive; for "a${{file_content:x}}b" the match spans 1..19, so end
            // is 20, "a" is added before the match and "b" after the loop.
            val end = matchResult.range.last + 1

            if (lastIndex < start) {
                parts.add(BodyPart.Static(body.substring(lastIndex, start)))
            }

            parts.add(asFilePart(matchResult.value))
            lastIndex = end
        }

        if (lastIndex < body.length) {
            parts.add(BodyPart.Static(body.substring(lastIndex)))
        }

        return parts
    }

    private fun asFilePart(value: String): BodyPart {
        // The lazy (.*?) group stops at the first }}, so the URI is exactly the text between the
        // prefix and that suffix.
        val filePath = value.removePrefix("\${{file_content:").removeSuffix("}}")
        val uri = URI(filePath)
        val scheme = uri.scheme
        // A URI with no scheme, or any scheme other than content or file, is rejected.
        return when (scheme) {
            "content" -> BodyPart.ContentTemplate(Uri.parse(filePath))
            "file" -> BodyPart.FileTemplate(File(uri))
            else -> throw IOException("Invalid file URI: $uri")
        }
    }

    private sealed interface BodyPart {
        data class Static(val value: String) : BodyPart
        data class ContentTemplate(val uri: Uri) : BodyPart
        data class FileTemplate(val file: File) : BodyPart
    }
}

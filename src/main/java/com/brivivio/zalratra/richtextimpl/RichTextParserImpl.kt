/*
 * Parses rich-text JSON with Moshi into a DTO, maps it to the domain TextContent, then builds the
 * annotated result with the given typography. Any parse or mapping failure yields null rather than
 * an exception.
 */
package com.brivivio.zalratra.richtextimpl

import androidx.compose.material.Typography
import com.brivivio.zalratra.richtext.RichTextParser
import com.brivivio.zalratra.richtextimpl.model.TextContent
import com.brivivio.zalratra.richtextimpl.model.TextContentDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class RichTextParserImpl : RichTextParser {
    private companion object {
        /**
         * One Moshi instance with reflection-based Kotlin adapters, shared by every parser
         * instance.
         */
        val moshi: Moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    override fun convertToAnnotatedString(
        json: String,
        typography: Typography,
    ): RichTextParser.Result? {
        val textDomain = fromJsonToDomainOrNull(json)
        // A null domain value means conversion failed, and the null is passed on to the caller.
        return if (textDomain != null) textDomain.toAnnotatedString(typography) else null
    }

    @OptIn(ExperimentalStdlibApi::class)
    internal fun fromJsonToDomainOrNull(json: String): TextContent? {
        // runCatching turns any thrown exception into null; a JSON null literal makes fromJson
        // return null, which the safe call carries through.
        return runCatching {
            moshi.adapter<TextContentDto>()
                .fromJson(json)
                ?.toDomain()
        }.getOrNull()
    }

}

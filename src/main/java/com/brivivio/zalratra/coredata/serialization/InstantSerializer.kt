/*
 * Serializes a kotlinx Instant as a string. Output is Instant.toString, which gives the ISO-8601
 * form. Input is tried first with Instant.parseOrNull and then with parseMixedUTCToInstant, and
 * the first non-null result is used.
 */
package com.brivivio.zalratra.coredata.serialization

import com.brivivio.zalratra.base.extensions.parseOrNull
import com.brivivio.zalratra.base.parseMixedUTCToInstant
import java.time.format.DateTimeParseException
import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InstantSerializer : KSerializer<Instant> {

    override val descriptor = PrimitiveSerialDescriptor(
        "kotlinx.datetime.Instant",
        PrimitiveKind.STRING,
    )

    override fun serialize(encoder: Encoder, value: Instant) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): Instant {
        val strValue = decoder.decodeString()
        // When both parsers return null, a DateTimeParseException is thrown that carries the
        // original text, with an error index of 0.
        return Instant.parseOrNull(strValue) ?: strValue.parseMixedUTCToInstant()
        ?: throw DateTimeParseException(
            "Given string '$strValue' cannot be parsed",
            strValue,
            0
        )
    }
}

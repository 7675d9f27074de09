/*
 * Writes a LogSeverity as a bare string taken from its serial name. Reads it back by reverse
 * lookup, falling back to the @UnknownCase constant for strings it does not recognise. Decoding
 * needs at least one constant carrying @UnknownCase.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class LogSeveritySerializerEnumSerializer : KSerializer<LogSeverity> {
    /**
     * As a primitive string descriptor, the value is a plain JSON string, not an object.
     */
    override val descriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)


    /**
     * Fails instead of writing a made-up name when getSerialName returns null for the constant.
     */
    override fun serialize(encoder: Encoder, value: LogSeverity) {
        encoder.encodeString(
            value.getSerialName() ?: throw IllegalArgumentException(
                "cannot encode \"${value.name}\" without @SerialName annotation",
            ),
        )
    }

    override fun deserialize(decoder: Decoder): LogSeverity {
        val raw = decoder.decodeString()
        // Rebuilt on every call from the constants that have a serial name, so "Warning" maps to
        // Warning. If two constants share a name, the last one wins.
        val map = LogSeverity::class.java.enumConstants!!
            .mapNotNull { e -> e.getSerialName()?.let { it to e } }
            .toMap()
        // Unmatched values fall back to the constant annotated with @UnknownCase.
        return map[raw] ?: LogSeverity::class.java.enumConstants!!.first {
            // Reads the annotation from the constant's static field. If no constant carries
            // @UnknownCase, first throws NoSuchElementException.
            LogSeverity::class.java.rawType.getField(it.name).getAnnotation(
                UnknownCase::class.java,
            ) != null
        }
    }
}

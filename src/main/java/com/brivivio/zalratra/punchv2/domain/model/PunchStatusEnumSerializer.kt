/*
 * Converts PunchStatus constants to and from bare strings for kotlinx.serialization. Encoding
 * writes the constant's serial name, and decoding rebuilds a name-to-constant map on each call,
 * then falls back to the @UnknownCase constant.
 */
package com.brivivio.zalratra.punchv2.domain.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class PunchStatusEnumSerializer : KSerializer<PunchStatus> {
    /**
     * STRING primitive kind makes formats write the value as a plain string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: PunchStatus) {
        // A constant with no serial name cannot be encoded, so it throws here.
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): PunchStatus {
        val input = decoder.decodeString()
        val all = PunchStatus::class.java.enumConstants!!
        val associations = mutableMapOf<String, PunchStatus>()
        all.forEach {
            val serialName = it.getSerialName()
            if (serialName != null) {
                // If two constants return the same serial name, the later one in declaration order
                // wins.
                associations[serialName] = it
            }
        }
        // Unmatched values fall back to the constant annotated with @UnknownCase
        return associations[input] ?: PunchStatus::class.java.enumConstants!!.first {
            // Annotations are read from the constant's public static field, looked up by name; if
            // no constant carries @UnknownCase, first throws NoSuchElementException.
            val field = PunchStatus::class.java.rawType.getField(it.name)
            field.getAnnotation(UnknownCase::class.java) != null
        }
    }
}

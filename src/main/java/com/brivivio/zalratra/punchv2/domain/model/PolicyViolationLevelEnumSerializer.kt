/*
 * Maps PolicyViolation.Level to and from plain strings. Encoding writes the constant's serial
 * name. Decoding builds a name-to-constant map on every call and falls back to the constant
 * annotated with @UnknownCase.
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

/**
 * Encodes [PolicyViolation.Level] by its serial name; unmatched names decode to the
 * constant marked with [UnknownCase].
 */
class PolicyViolationLevelEnumSerializer : KSerializer<PolicyViolation.Level> {
    /**
     * The value is declared as a string primitive, so formats read and write a bare string rather
     * than an enum descriptor.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(
            serialName = "EnumSerializer",
            kind = PrimitiveKind.STRING
        )

    override fun serialize(encoder: Encoder, value: PolicyViolation.Level) {
        encoder.encodeString(
            value.getSerialName() ?: throw IllegalArgumentException(
                "cannot encode \"${value.name}\" without @SerialName annotation"
            )
        )
    }

    override fun deserialize(decoder: Decoder): PolicyViolation.Level {
        val decodedString = decoder.decodeString()

        // For example, "Error" maps to Error, while "Critical" misses the map and the reflection
        // scan returns Unknown, the only constant whose field has @UnknownCase. If no constant had
        // that annotation, first would throw NoSuchElementException.
        return PolicyViolation.Level::class.java.enumConstants!!
            .mapNotNull { entry ->
                entry!!.getSerialName()?.let { Pair(it, entry) }
            }
            .toMap()[decodedString] ?: PolicyViolation.Level::class.java.enumConstants!!.first { entry ->
            PolicyViolation.Level::class.java.rawType.getField((entry as Enum<*>).name).getAnnotation(
                UnknownCase::class.java
            ) != null
        }
    }
}

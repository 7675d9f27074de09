/*
 * Encodes and decodes enum constants as strings for kotlinx.serialization, keyed by getSerialName
 * of each constant. Encoding needs that name; decoding matches the raw string against all names,
 * then falls back to the first constant whose field carries UnknownCase.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.NoSuchElementException

/**
 * Serializes enum cases by their @SerialName. Values without a matching case fall back to the case
 * annotated with @UnknownCase.
 */
internal class EnumSerializer<T : Enum<T>>(private val enumClass: Class<T>) : KSerializer<T> {
    /**
     * Declared as a primitive string so formats read and write the value as a bare string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: T) {
        // Throws IllegalArgumentException when getSerialName gives null for this constant.
        encoder.encodeString(
            requireNotNull(value.getSerialName()) {
                "cannot encode \"${value.name}\" without @SerialName annotation"
            }
        )
    }

    override fun deserialize(decoder: Decoder): T {
        val raw = decoder.decodeString()

        // Precompute search map
        val serialLookup = enumClass.enumConstants!!
            .mapNotNull { value -> value.getSerialName()?.let { it to value } }
            .toMap()

        // The map is rebuilt on each decode; with duplicate serial names toMap keeps the last
        // constant.
        serialLookup[raw]?.let { return it }

        // Fallback: check UnknownCase
        enumClass.enumConstants!!.forEach { value ->
            val field = enumClass.rawType.getField(value.name)
            if (field.getAnnotation(UnknownCase::class.java) != null) return value
        }

        // Reached only when no name matches and no constant is annotated.
        throw NoSuchElementException("Array contains no element matching the predicate.")
    }
}

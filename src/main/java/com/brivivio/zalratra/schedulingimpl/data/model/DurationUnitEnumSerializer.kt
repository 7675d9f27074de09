/*
 * Encodes DurationUnitDto as its @SerialName string and decodes a string by looking up the
 * constant with that serial name, falling back to a constant marked @UnknownCase.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class DurationUnitEnumSerializer : KSerializer<DurationUnitDto> {
    /**
     * A string primitive descriptor makes formats write the unit as a bare string value, such as
     * "Hours".
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: DurationUnitDto) {
        // A constant without @SerialName makes requireNotNull throw IllegalArgumentException
        // instead of writing a value.
        val serialName = requireNotNull(value.getSerialName()) {
            "cannot encode \"${value.name}\" without @SerialName annotation"
        }
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): DurationUnitDto {
        val decodedValue = decoder.decodeString()

        // Decoding "Hours" finds Hours in the name map; constants lacking a serial name sit under
        // a null key that a decoded string never matches.
        val constants = DurationUnitDto::class.java.enumConstants

        // Unmatched names fall back to the constant marked with @UnknownCase
        return constants.associateBy { it.getSerialName() }[decodedValue]
            ?: constants.first {
                // The annotation is read from the enum's static field named after the constant; if
                // no constant carries it, first throws NoSuchElementException.
                DurationUnitDto::class.java.rawType.getField(it.name).getAnnotation(UnknownCase::class.java) != null
            }
    }
}

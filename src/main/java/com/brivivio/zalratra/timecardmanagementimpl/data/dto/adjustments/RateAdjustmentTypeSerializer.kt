/*
 * Converts RateAdjustmentTypeDto enum values to and from plain strings using each constant's
 * @SerialName value. Encoding fails for constants without that annotation. Decoding builds a
 * serial-name lookup on every call and, for unmatched strings, returns the first constant whose
 * field carries @UnknownCase.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object RateAdjustmentTypeSerializer : KSerializer<RateAdjustmentTypeDto> {
    /**
     * A primitive string kind makes formats write the value as a bare string, not an object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: RateAdjustmentTypeDto) {
        // Constants lacking @SerialName cannot be written and raise IllegalArgumentException.
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): RateAdjustmentTypeDto {
        val decoded = decoder.decodeString()
        val constants = RateAdjustmentTypeDto::class.java.enumConstants!!
        // Constants without a serial name are omitted from the lookup, and when two share a name
        // toMap keeps the later one.
        return constants
            .mapNotNull { constant -> constant.getSerialName()?.let { it to constant } }
            .toMap()[decoded]
            // Unmatched values fall back to the constant marked with @UnknownCase
            ?: RateAdjustmentTypeDto::class.java.enumConstants!!.first { constant ->
                RateAdjustmentTypeDto::class.java.rawType
                    .getField(constant.name)
                    .getAnnotation(UnknownCase::class.java) != null
            }
    }
}

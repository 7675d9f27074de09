/*
 * Converts RecordOriginTypeDto to and from a plain string by reading annotations through
 * reflection. Encoding writes a constant's serial name. Decoding looks the text up among the
 * serial names and falls back to the constant marked @UnknownCase.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class RecordOriginTypeEnumSerializer : KSerializer<RecordOriginTypeDto> {
    override fun serialize(encoder: Encoder, value: RecordOriginTypeDto) {
        // If getSerialName returns null for a constant, encoding fails with
        // IllegalArgumentException and no string is written.
        encoder.encodeString(
            value.getSerialName() ?: throw IllegalArgumentException(
                "cannot encode \"${value.name}\" without @SerialName annotation",
            ),
        )
    }

    // Unmatched values fall back to the constant annotated with @UnknownCase
    override fun deserialize(decoder: Decoder): RecordOriginTypeDto {
        val value = decoder.decodeString()
        // The name-to-constant map is rebuilt on every call, and constants whose getSerialName is
        // null are left out. For example, "MobileSupervisor" returns MobileSupervisor, while
        // "Kiosk" misses and returns Unknown. If no constant carried @UnknownCase, first would
        // throw NoSuchElementException.
        return RecordOriginTypeDto::class.java.enumConstants!!
            .mapNotNull { enumElement -> enumElement.getSerialName()?.let { it to enumElement } }
            .toMap()[value] ?: RecordOriginTypeDto::class.java.enumConstants!!
            .first { enumElement ->
                RecordOriginTypeDto::class.java.rawType.getField(enumElement.name)
                    .getAnnotation(UnknownCase::class.java) != null
            }
    }

    /**
     * The descriptor is a primitive STRING, so formats treat the value as a bare string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)
}

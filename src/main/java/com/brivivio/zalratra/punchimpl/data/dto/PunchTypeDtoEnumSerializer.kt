/*
 * Converts PunchTypeDto to and from a plain JSON string. Writing emits the entry's serial name.
 * Reading builds a map from serial name to entry out of the enum constants on every call. When the
 * received string is not a key, it returns the first constant whose field carries @UnknownCase.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class PunchTypeDtoEnumSerializer : KSerializer<PunchTypeDto> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: PunchTypeDto) {
        val serialName = value.getSerialName()
        // Throws IllegalArgumentException when getSerialName yields null, so only entries with a
        // serial name can be written.
        require(serialName != null) {
            "cannot encode \"${value.name}\" without @SerialName annotation"
        }
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): PunchTypeDto {
        val receivedString = decoder.decodeString()
        val values = PunchTypeDto::class.java.enumConstants
        // Entries whose serial name is null are dropped by mapNotNull, so they can only be reached
        // through the fallback below.
        val map = values
            .mapNotNull { entry ->
                entry.getSerialName()?.let {
                    it to entry
                }
            }
            .toMap()

        return map[receivedString]
                ?: values.first {
                    PunchTypeDto::class.java.rawType.getField(it.name).getAnnotation(UnknownCase::class.java) != null
                }
    }
}

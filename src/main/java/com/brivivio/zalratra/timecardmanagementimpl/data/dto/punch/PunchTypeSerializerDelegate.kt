/*
 * Encodes and decodes PunchTypeDto as a plain string that holds each entry's @SerialName. On
 * decoding, strings that match no entry fall back to the entry marked @UnknownCase.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class PunchTypeSerializerDelegate : KSerializer<PunchTypeDto> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "EnumSerializer",
        kind = PrimitiveKind.STRING
    )

    override fun serialize(encoder: Encoder, value: PunchTypeDto) {
        // Entries without a serial name, such as Unknown, throw here.
        val name = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(name)
    }

    override fun deserialize(decoder: Decoder): PunchTypeDto {
        val name = decoder.decodeString()
        val values = PunchTypeDto::class.java.enumConstants!!
        // The name map is rebuilt on every decode. For example, "clockIn" gives ClockIn.
        val serialNameMap = values.mapNotNull { value -> value.getSerialName()?.let { it to value } }.toMap()
        // An unmatched string such as "lateIn" gives the constant whose field carries
        // @UnknownCase, here Unknown.
        return serialNameMap[name] ?: values.first { PunchTypeDto::class.java.rawType.getField(it.name).getAnnotation(UnknownCase::class.java) != null }
    }
}

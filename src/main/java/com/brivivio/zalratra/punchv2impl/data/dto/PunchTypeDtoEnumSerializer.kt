/*
 * Converts PunchTypeDto to and from a plain string. serialize writes the value of getSerialName.
 * deserialize looks the string up among all constants' serial names and otherwise takes the
 * constant annotated @UnknownCase.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class PunchTypeDtoEnumSerializer : KSerializer<PunchTypeDto> {

    override val descriptor = PrimitiveSerialDescriptor(
        serialName = "EnumSerializer",
        kind = PrimitiveKind.STRING,
    )

    override fun serialize(encoder: Encoder, value: PunchTypeDto) {
        // Fails with IllegalArgumentException, and writes nothing, for any constant whose
        // getSerialName result is null.
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): PunchTypeDto {
        val name = decoder.decodeString()
        val values = PunchTypeDto::class.java.enumConstants!!
        // Built again on every decode. Constants without a serial name are dropped, and for a
        // duplicate name toMap keeps the later constant.
        val serialNameToValue: Map<String, PunchTypeDto> =
            values.mapNotNull { value -> value.getSerialName()?.let{ it to value } }.toMap()
        // Unmapped names fall back to the constant annotated with @UnknownCase
        return serialNameToValue[name] ?: values.first {
            // For "clockOut" the map returns ClockOut. For "lunchBreak" the map misses, and this
            // scan returns Unknown, the only annotated constant. If no constant were annotated,
            // first would throw NoSuchElementException.
            PunchTypeDto::class.java.rawType.getField(it.name).getAnnotation(UnknownCase::class.java) != null
        }
    }

}

/*
 * Converts CalendarTypeDto to and from a plain string. Encoding writes the constant's serial name.
 * Decoding looks the string up among the constants' serial names and falls back to the constant
 * whose field carries @UnknownCase.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class CalendarTypeDtoEnumSerializer : KSerializer<CalendarTypeDto> {

    /**
     * A STRING primitive descriptor, so the value is written as a bare string rather than a
     * structure.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: CalendarTypeDto) {
        // A constant with no serial name throws instead of being written.
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException(
                "cannot encode \"${value.name}\" without @SerialName annotation",
            )
        return encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): CalendarTypeDto {
        val value = decoder.decodeString()
        val allEnums = CalendarTypeDto::class.java.enumConstants
        // Match by serial name first, otherwise fall back to the constant marked with @UnknownCase
        return allEnums.mapNotNull { entry ->
            entry.getSerialName()?.let {
                it to entry
            }
        }.toMap()[value]
            ?: allEnums.first {
                CalendarTypeDto::class.java.rawType.getField(it.name)
                    .getAnnotation(UnknownCase::class.java) != null
            }
    }
}

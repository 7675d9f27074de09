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

/**
 * [KSerializer] that writes an enum value as the string of its [SerialName] annotation and parses such a string
 * back into the matching enum value.
 *
 * Strings that match no [SerialName] are decoded to the enum value annotated with `@UnknownCase`.
 */
internal class TimeOffStatusDtoEnumSerializer() : KSerializer<TimeOffItemDto.StatusDto> {
    /**
     * Encoded as a plain string, so the wire form is the serial name alone.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: TimeOffItemDto.StatusDto) {
        val serialName = value.getSerialName()
        // A constant without @SerialName fails with IllegalArgumentException instead of being
        // written.
        requireNotNull(serialName) { "cannot encode \"${value.name}\" without @SerialName annotation" }
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): TimeOffItemDto.StatusDto {
        val serialName = decoder.decodeString()
        // Constants without @SerialName are left out of this lookup, so no input string ever
        // decodes to them.
        return TimeOffItemDto.StatusDto::class.java.enumConstants.mapNotNull { status -> status.getSerialName()?.let { it to status } }.toMap()[serialName]
            ?: TimeOffItemDto.StatusDto::class.java.enumConstants.first {
                TimeOffItemDto.StatusDto::class.java.rawType.getField(it.name).getAnnotation(UnknownCase::class.java) != null
            }
    }
}

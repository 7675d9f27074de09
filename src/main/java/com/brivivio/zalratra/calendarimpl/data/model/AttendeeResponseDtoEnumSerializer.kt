/*
 * Converts AttendeeResponseDto to and from a bare string using each entry's @SerialName value.
 * Encoding writes the entry's serial name. Decoding builds a map from serial name to entry and
 * looks up the decoded string. When the lookup fails, it returns the entry whose enum field
 * carries @UnknownCase.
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

internal class AttendeeResponseDtoEnumSerializer :
    KSerializer<AttendeeResponseDto> {
        /**
         * Described as a primitive string, so formats write the enum as a plain string value
         * rather than a structure.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: AttendeeResponseDto) {
            // An entry without @SerialName has no wire form, so encoding it throws instead of
            // writing something that decoding could not match.
            val serialName = value.getSerialName()
                ?: throw IllegalArgumentException(
                    "cannot encode \"${value.name}\" without @SerialName annotation",
                )
            encoder.encodeString(serialName)
        }

        override fun deserialize(decoder: Decoder): AttendeeResponseDto {
            // The name map is rebuilt on every call, and on duplicate serial names the later entry
            // wins. If no entry has @UnknownCase, the first call throws NoSuchElementException.
            val string = decoder.decodeString()
            // Falls back to the entry marked with @UnknownCase when no serial name matches.
            return enumValues<AttendeeResponseDto>()
                .mapNotNull { entry -> entry.getSerialName()?.let { serialName -> Pair(serialName, entry) } }
                .toMap()[string] ?: AttendeeResponseDto::class.java.enumConstants
                    .first { entry ->
                        AttendeeResponseDto::class.java.rawType.getField(entry.name)
                            .getAnnotation(UnknownCase::class.java) != null
                    }
        }
    }

/*
 * Maps DayOfWeekDto to and from a bare string using each constant's serial name, rebuilding the
 * name lookup on every decode.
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

class DayOfWeekDtoEnumSerializer : KSerializer<DayOfWeekDto> {
    /**
     * Described as a primitive string, so formats write a plain string value.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(
        encoder: Encoder,
        value: DayOfWeekDto,
    ) {
        // A constant whose getSerialName is null fails with IllegalArgumentException and nothing
        // is written.
        encoder.encodeString(
            requireNotNull(value.getSerialName()) {
                "cannot encode \"${value.name}\" without @SerialName annotation"
            },
        )
    }

    override fun deserialize(decoder: Decoder): DayOfWeekDto {
        val decoded = decoder.decodeString()
        // Constants with a null serial name are left out and can never match; if two share a name,
        // the later constant in declaration order wins.
        val valuesBySerialName = buildMap {
            DayOfWeekDto::class.java.enumConstants.forEach {
                it.getSerialName()?.let { serialName -> this[serialName] = it }
            }
        }
        // Unmatched names fall back to the constant marked with @UnknownCase
        return valuesBySerialName[decoded] ?: run {
            // Reads each constant's public field by name to check for UnknownCase; if no constant
            // carries it, first throws NoSuchElementException.
            DayOfWeekDto::class.java.enumConstants.first { v ->
                DayOfWeekDto::class.java
                    .rawType
                    .getField(v.name)
                    .getAnnotation(UnknownCase::class.java) != null
            }
        }
    }
}

/*
 * Writes a VisibilityDto as a plain string and reads a string back into an entry. Each entry is
 * matched by the name getSerialName reports for it, and an unmatched string falls back to the
 * entry whose enum field carries @UnknownCase.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class VisibilityDtoSpecialEnumSerializer : KSerializer<VisibilityDto> {
    /**
     * Declared as a primitive string, so the value is written as a bare string and not as an
     * ordinal or an object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: VisibilityDto) {
        // An entry with no serial name can't be written, and the exception names the entry.
        encoder.encodeString(value.getSerialName() ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation"))
    }

    override fun deserialize(decoder: Decoder): VisibilityDto {
        val name = decoder.decodeString()
        // Rebuilt on each decode. Entries without a serial name are left out, so "private" maps to
        // Private.
        val map = VisibilityDto.values().mapNotNull { e -> e.getSerialName()?.let { it to e } }.toMap()
        // Unmatched names fall back to the entry marked with @UnknownCase
        return map[name] ?: VisibilityDto.values().first { e ->
            VisibilityDto::class.java.rawType.getField(e.name).getAnnotation(UnknownCase::class.java) != null
        }
    }
}

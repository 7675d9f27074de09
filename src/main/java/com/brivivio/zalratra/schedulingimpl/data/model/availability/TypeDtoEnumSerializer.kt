/*
 * Converts AvailabilityDto.TypeDto constants to and from plain JSON strings for
 * kotlinx.serialization, using each constant's @SerialName value. Encoding reads the name from the
 * constant. Decoding first looks the string up in a table built once from named constants, then
 * falls back through reflection to the constant annotated @UnknownCase.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.availability

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class TypeDtoEnumSerializer : KSerializer<AvailabilityDto.TypeDto> {
    override val descriptor = PrimitiveSerialDescriptor(
        serialName = "EnumSerializer",
        kind = PrimitiveKind.STRING
    )

    /**
     * This throws IllegalArgumentException for a constant with no serial name, so such a constant
     * cannot be sent.
     */
    override fun serialize(encoder: Encoder, value: AvailabilityDto.TypeDto) {
        encoder.encodeString(
            value.getSerialName()
                ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        )
    }

    // Unknown names fall back to the constant marked with @UnknownCase
    override fun deserialize(decoder: Decoder): AvailabilityDto.TypeDto =
        decoder.decodeString().let { id ->
            typeDtoEnumCodingKeys[id]
                ?: AvailabilityDto.TypeDto::class.java.enumConstants.first { enum ->
                    AvailabilityDto.TypeDto::class.java.rawType.getField(enum.name).getAnnotation(
                        UnknownCase::class.java) != null
                }
        }
}

private val typeDtoEnumCodingKeys = AvailabilityDto.TypeDto::class.java.enumConstants.mapNotNull { enum ->
    enum.getSerialName()?.let { Pair(it, enum) }
}.associate { it }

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
 * Custom enum serializer for ColorAliasDto.
 *
 * This enum uses String values instead of numeric values.
 * It uses @SerialName annotations to map enum constants to their string representations;
 * unmatched values fall back to the constant marked with @UnknownCase.
 */
class ColorAliasDtoEnumSerializer : KSerializer<ColorAliasDto> {
    /**
     * Declared as a string primitive, so the wire form is the serial name and never an ordinal.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(
        encoder: Encoder,
        value: ColorAliasDto
    ) {
        val encodedValue = value.getSerialName() ?: run {
            @Suppress("TooGenericExceptionThrown")
            throw IllegalArgumentException(
                "cannot encode \"${value.name}\" " + "without @SerialName annotation"
            )
        }
        encoder.encodeString(encodedValue)
    }

    override fun deserialize(decoder: Decoder): ColorAliasDto {
        val value = decoder.decodeString()
        // Rebuilt on every call; constants with no serial name are skipped, so they are never
        // matched directly.
        val enumMap = ColorAliasDto::class.java.enumConstants.mapNotNull { enum ->
            enum.getSerialName()?.let { serialName ->
                serialName to enum
            }
        }.toMap()

        // Lookup is case-sensitive, so "teal" yields the @UnknownCase constant; first() throws if
        // no constant carries that annotation.
        return enumMap[value] ?: ColorAliasDto::class.java.enumConstants.first { enum ->
            val field = ColorAliasDto::class.java.rawType.getField(enum.name)
            field.getAnnotation(UnknownCase::class.java) != null
        }
    }
}

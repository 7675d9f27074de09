/*
 * Converts AmountTypeDto to and from a plain string, using each constant's serial name as the tag.
 * Encoding fails for a constant with no tag. Decoding looks the string up among the tagged
 * constants and otherwise falls back to the constant marked @UnknownCase.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class AmountTypeDtoEnumSerializer : KSerializer<AmountTypeDto> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: AmountTypeDto) {
        // Encoding Percentage writes the string Percentage; a null serial name throws instead of
        // writing an empty tag.
        val tag = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(tag)
    }

    override fun deserialize(decoder: Decoder): AmountTypeDto {
        val value = decoder.decodeString()

        // The map is rebuilt on every decode, and mapNotNull drops any constant whose serial name
        // is null.
        val tagsToValues: Map<String, AmountTypeDto> = AmountTypeDto::class.java.enumConstants!!
            .mapNotNull { constant: AmountTypeDto -> constant.getSerialName()?.to(constant) }
            .toMap()
        tagsToValues[value]?.let { res ->
            // known tag found
            return res
        }

        // fallback to @UnknownCase-annotated value
        return AmountTypeDto::class.java.enumConstants!!
            .first {
                AmountTypeDto::class.java.rawType
                    .getField(it.name)
                    .getAnnotation(UnknownCase::class.java) != null
            }
    }
}

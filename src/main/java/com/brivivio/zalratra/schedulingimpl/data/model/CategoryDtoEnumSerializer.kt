/*
 * Turns the scheduling category enum into one JSON string and back. Decoding matches the string
 * against each member's serial name and, when nothing matches, picks a member found by reflection.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.brivivio.zalratra.schedulingimpl.data.model.ShiftRequestsDto.ShiftRequestDto.CategoryDto
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [CategoryDto] as the string given by its @SerialName annotation.
 * Unknown values decode to the member annotated with [UnknownCase].
 */
class CategoryDtoEnumSerializer : KSerializer<CategoryDto> {
    /**
     * The descriptor is a plain string primitive, so formats write the category as a single string
     * value.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: CategoryDto) {
        // A member with no serial name cannot be written, so encoding it throws.
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException(
                "cannot encode \"${value.name}\" without @SerialName annotation"
            )

        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): CategoryDto {
        val decodedValue = decoder.decodeString()

        // The map from name to member is rebuilt on each call, and if two members share a serial
        // name the later one wins.
        val decodedEnumMember = CategoryDto::class.java.enumConstants!!
            .associateBy(CategoryDto::getSerialName)
            .get(decodedValue)

        // If no member carries the UnknownCase annotation, first throws NoSuchElementException, so
        // an unmatched string fails to decode.
        return decodedEnumMember ?: CategoryDto::class.java.enumConstants!!.first { member ->
            CategoryDto::class.java.rawType.getField(member.name).getAnnotation(UnknownCase::class.java) != null
        }
    }
}

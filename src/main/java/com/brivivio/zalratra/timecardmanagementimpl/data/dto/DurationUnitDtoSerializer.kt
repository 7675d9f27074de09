/*
 * Converts DurationUnitDto to and from a plain string, using each constant's @SerialName in both
 * directions, so the text on the wire follows the annotations rather than the Kotlin constant
 * names.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DurationUnitDtoSerializer : KSerializer<DurationUnitDto> by object : KSerializer<DurationUnitDto> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: DurationUnitDto) {
        // A constant without @SerialName throws here instead of falling back to its enum name.
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): DurationUnitDto {
        val name = decoder.decodeString()
        // Rebuilds the name-to-constant map on every call, and the match is exact and
        // case-sensitive: "Hours" gives Hours, "hours" does not.
        val constants = DurationUnitDto::class.java.enumConstants!!
        // Unmatched names fall back to the constant marked with @UnknownCase.
        return constants
            .mapNotNull { entry -> entry.getSerialName()?.let { it to entry } }
            .toMap()[name]
            ?: constants.first {
                // Reads @UnknownCase from each constant's field through reflection.
                DurationUnitDto::class.java.rawType.getField(it.name).getAnnotation(UnknownCase::class.java) != null
            }
    }
}

/*
 * Decoding reads one string and builds a fresh map from serial names to cases on every call. If
 * nothing matches, it falls back, by reflection, to the case marked with UnknownCase. Encoding
 * writes the case's serial name and rejects cases that have none.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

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
 * Serializes QuestionPunchTypeDto as a string using the serial names of its cases. A string that
 * matches no serial name decodes to the case annotated with UnknownCase.
 */
class QuestionPunchTypeDtoEnumSerializer : KSerializer<QuestionPunchTypeDto> {
    /**
     * The descriptor is declared as a string primitive, so formats write the value as a bare
     * string rather than as an enum ordinal.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): QuestionPunchTypeDto {
        val value = decoder.decodeString()
        // Cases for which getSerialName gives null are dropped from the map. The match is exact,
        // so "ClockIn" yields ClockIn while "clockin" goes to the fallback.
        return QuestionPunchTypeDto::class.java.enumConstants
            .mapNotNull { enumValue -> enumValue.getSerialName()?.let { value -> value to enumValue } }
            .toMap()
            .getOrElse(value) {
                // Reads each constant's field annotations to find the fallback, which is Unknown
                // here. If no case had UnknownCase, first would throw NoSuchElementException.
                QuestionPunchTypeDto::class.java.enumConstants.first { enumValue ->
                    QuestionPunchTypeDto::class.java.rawType.getField(enumValue.name).getAnnotation(UnknownCase::class.java) !=
                        null
                }
            }
    }

    override fun serialize(encoder: Encoder, value: QuestionPunchTypeDto) {
        // A case whose getSerialName is null cannot be written; it raises IllegalArgumentException
        // instead of falling back to its Kotlin name.
        val name =
            value.getSerialName()
                ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(name)
    }
}

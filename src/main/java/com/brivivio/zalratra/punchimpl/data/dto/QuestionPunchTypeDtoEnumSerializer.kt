/*
 * Encodes QuestionPunchTypeDto as a plain string taken from each entry's serial name, and decodes
 * by matching the string back to a name. An entry with no serial name cannot be encoded and throws
 * IllegalArgumentException.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class QuestionPunchTypeDtoEnumSerializer : KSerializer<QuestionPunchTypeDto> {

    /**
     * A primitive string descriptor makes formats treat the value as an ordinary string rather
     * than an enum.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: QuestionPunchTypeDto) {
        val serialName = value.getSerialName() ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    /**
     * Builds a serial-name-to-entry map on every call, skipping unnamed entries. For example,
     * "ClockInV2" yields ClockInV2, while "Lunch" matches nothing and yields Unknown. The fallback
     * reads the annotation reflectively from the Java field named after each entry, and first
     * throws NoSuchElementException if no entry carries it.
     */
    override fun deserialize(decoder: Decoder): QuestionPunchTypeDto {
        val actualValue: String = decoder.decodeString()
        // Falls back to the entry annotated with @UnknownCase when no serial name matches
        return enumValues<QuestionPunchTypeDto>().mapNotNull { entry -> entry.getSerialName()?.let { it to entry } }
            .toMap()[actualValue]
            ?: enumValues<QuestionPunchTypeDto>().first { QuestionPunchTypeDto::class.java.rawType.getField(it.name).getAnnotation(UnknownCase::class.java) != null }
    }
}

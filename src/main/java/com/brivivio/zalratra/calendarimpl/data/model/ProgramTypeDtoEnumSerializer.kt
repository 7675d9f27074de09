/*
 * Encodes ProgramTypeDto as its constant's serial name and decodes strings back, sending unmatched
 * strings to the constant marked UnknownCase.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class ProgramTypeDtoEnumSerializer : KSerializer<ProgramTypeDto> {

    override val descriptor = PrimitiveSerialDescriptor(
        "EnumSerializer",
        PrimitiveKind.STRING
    )

    override fun serialize(encoder: Encoder, value: ProgramTypeDto) {
        val serialName = value.getSerialName()
        requireNotNull(serialName) { "cannot encode \"${value.name}\" without @SerialName annotation" }
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): ProgramTypeDto {
        val serialName = decoder.decodeString()
        val entries = enumValues<ProgramTypeDto>()
        // Rebuilt on every decode; constants with no serial name are dropped, and if two share
        // one, toMap keeps the later constant.
        val mapByName = entries
            .mapNotNull { value -> value.getSerialName()?.let { it to value } }
            .toMap()

        // A known name returns at once; otherwise, if no constant carries UnknownCase, the first
        // call below throws NoSuchElementException.
        mapByName[serialName]?.let { return it }

        // Unrecognized values fall back to the constant marked with @UnknownCase
        return entries.first { it.isUnknownParsingCase() }
    }

    /**
     * Checks the annotation on the enum's Java field named after the constant.
     */
    private fun <E : Enum<*>> E.isUnknownParsingCase() =
        ProgramTypeDto::class.java.rawType.getField(this.name).isAnnotationPresent(UnknownCase::class.java)
}

/*
 * Encodes WorkDayStateDto constants as their @SerialName strings and decodes strings by matching
 * them against those same names. When nothing matches, decoding falls back to the constant
 * carrying @UnknownCase.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class WorkDayStateEnumSerializer : KSerializer<WorkDayStateDto> {
    /**
     * Declared as a STRING primitive because each value travels as a bare string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "EnumSerializer",
        kind = PrimitiveKind.STRING
    )

    /**
     * Throws IllegalArgumentException when getSerialName returns null for the constant, instead of
     * writing a guessed string.
     */
    override fun serialize(encoder: Encoder, value: WorkDayStateDto) =
        encoder.encodeString(
            requireNotNull(value.getSerialName()) {
                "cannot encode \"${value.name}\" without @SerialName annotation"
            }
        )

    override fun deserialize(decoder: Decoder): WorkDayStateDto {
        val string = decoder.decodeString()
        // For example, "PendingApproval" hits PendingApproval directly, while "Foo" misses and
        // goes to the fallback below, where first throws if no constant carries the annotation.
        val byName = enumValues<WorkDayStateDto>().associateBy { it.getSerialName() }
        // Unrecognized values fall back to the constant marked with @UnknownCase
        return byName[string] ?: enumValues<WorkDayStateDto>().first { value ->
            WorkDayStateDto::class.java.rawType.getField(value.name).getAnnotation(UnknownCase::class.java) != null
        }
    }
}

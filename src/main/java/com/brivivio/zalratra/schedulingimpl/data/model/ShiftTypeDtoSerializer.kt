/*
 * Writes a ShiftTypeDto as a plain string and reads strings back into a constant. Any string that
 * matches no constant's serial name becomes the constant marked @UnknownCase, so decoding does not
 * fail. The outer object hands every KSerializer member to the anonymous instance declared inline.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// region kotlinx.serialization
// Custom serializer that falls back to the @UnknownCase constant for values it doesn't know.
internal object ShiftTypeDtoSerializer : KSerializer<ShiftTypeDto> by object : KSerializer<ShiftTypeDto> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ShiftTypeDto) {
        // A constant with no serial name cannot be written, so encoding it throws
        // IllegalArgumentException instead of emitting a value.
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): ShiftTypeDto {
        val value = decoder.decodeString()
        // The lookup map is rebuilt on each call from serial name to constant. Constants without a
        // serial name are skipped, and a repeated name keeps the later constant.
        return ShiftTypeDto::class.java.enumConstants!!
            .mapNotNull { entry -> entry.getSerialName()?.let { it to entry } }
            .toMap()[value]
            ?: ShiftTypeDto::class.java.enumConstants!!.first {
                // first throws NoSuchElementException if no constant carries @UnknownCase.
                ShiftTypeDto::class.java.rawType.getField(it.name).getAnnotation(UnknownCase::class.java) != null
            }
    }
}
// endregion

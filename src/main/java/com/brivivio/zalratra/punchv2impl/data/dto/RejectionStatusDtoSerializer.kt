/*
 * Converts RejectionStatusDto to and from a plain string using each entry's serial name. The
 * public object hands every KSerializer member to an anonymous implementation. Decoding builds a
 * map from serial name to entry, then falls back to the entry whose field carries UnknownCase.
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
 * Encodes entries by their serial name; values without a matching entry
 * decode to the entry marked with [UnknownCase].
 */
internal object RejectionStatusDtoSerializer : KSerializer<RejectionStatusDto> by object : KSerializer<RejectionStatusDto> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: RejectionStatusDto) {
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): RejectionStatusDto {
        val value = decoder.decodeString()
        // The map is rebuilt on every call, and entries for which getSerialName gives null are
        // left out, so they can never be matched by name.
        val entriesBySerialName = RejectionStatusDto::class.java.enumConstants!!
            .mapNotNull { entry -> entry.getSerialName()?.let { it to entry } }
            .toMap()
        // Example: "Corrected" returns Corrected, while "Pending" finds no key, so the enum fields
        // are scanned for the UnknownCase annotation and Unknown is returned.
        return entriesBySerialName[value] ?: RejectionStatusDto::class.java.enumConstants!!.first {
            RejectionStatusDto::class.java.rawType.getField(it.name).getAnnotation(UnknownCase::class.java) != null
        }
    }
}

/*
 * Converts note-type strings to and from NoteTypeDto through a custom serializer keyed on each
 * constant's @SerialName. Decoding matches the incoming string against those names, and any
 * unrecognised string becomes the constant marked @UnknownCase instead of failing. Encoding writes
 * the constant's serial name and throws if it has none.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(NoteTypeSerializer::class)
enum class NoteTypeDto {
    @SerialName("Adjustment")
    Adjustment,

    @SerialName("PayTypeTransaction")
    PayTypeTransaction,

    @SerialName("TimeEntry")
    TimeEntry,

    @UnknownCase
    Unknown
}

/**
 * Delegates every KSerializer member to an anonymous implementation, so the object carries no
 * logic of its own.
 */
private object NoteTypeSerializer : KSerializer<NoteTypeDto> by object : KSerializer<NoteTypeDto> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: NoteTypeDto) {
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): NoteTypeDto {
        val value = decoder.decodeString()
        // Match by @SerialName; otherwise fall back to the constant marked with @UnknownCase
        return NoteTypeDto::class.java.enumConstants!!
            .mapNotNull { entry -> entry.getSerialName()?.let { it to entry } }
            .toMap()[value]
            ?: NoteTypeDto::class.java.enumConstants!!.first {
                // Finds the fallback by reflecting on the enum field's annotation; if no constant
                // had @UnknownCase, first would throw NoSuchElementException.
                NoteTypeDto::class.java.rawType.getField(it.name).getAnnotation(UnknownCase::class.java) != null
            }
    }
}

/*
 * Writes a StatusTypeDto as its serial name string and decodes strings by serial-name lookup.
 * Unmatched strings fall back to the @UnknownCase constant. For example, "PendingApproval" decodes
 * to PendingApproval, while "Rejected" decodes to Unknown. The outer object forwards all
 * KSerializer members to the inline instance.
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
internal object StatusTypeSerializer : KSerializer<StatusTypeDto> by object : KSerializer<StatusTypeDto> {
    /**
     * The descriptor is a primitive string kind, so the value is a bare string rather than an enum
     * structure.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: StatusTypeDto) {
        // Encoding throws IllegalArgumentException for any constant that has no serial name.
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): StatusTypeDto {
        val value = decoder.decodeString()
        // The map pairs each serial name with its constant and is rebuilt on every call. An
        // unknown key yields null here.
        return StatusTypeDto::class.java.enumConstants!!
            .mapNotNull { entry -> entry.getSerialName()?.let { it to entry } }
            .toMap()[value]
            ?: StatusTypeDto::class.java.enumConstants!!.first {
                // This finds the constant whose field carries @UnknownCase, which for
                // StatusTypeDto is Unknown.
                StatusTypeDto::class.java.rawType.getField(it.name).getAnnotation(UnknownCase::class.java) != null
            }
    }
}
// endregion

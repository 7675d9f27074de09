/*
 * The public object hands every member to an anonymous KSerializer. Encoding writes the entry's
 * serial name as a string. Decoding rebuilds a lookup map from all the entries on every call and
 * uses reflection to find the fallback entry.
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

/**
 * Enum serialization using SerialName annotation values rather than enum names.
 * Unmatched values fall back to the entry marked with [UnknownCase].
 */
internal object CorrectionTypeSerializer : KSerializer<CorrectionTypeDto> by object : KSerializer<CorrectionTypeDto> {
    /**
     * A primitive string kind makes the value a bare string in the output rather than an enum
     * structure.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: CorrectionTypeDto) {
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): CorrectionTypeDto {
        val value = decoder.decodeString()
        // Entries without a serial name are left out of the map. For example, "EditTime" gives
        // EditTime, while "Overtime" misses the map and gives the first entry whose field carries
        // @UnknownCase; first throws if no entry has it.
        return CorrectionTypeDto::class.java.enumConstants!!
            .mapNotNull { entry -> entry.getSerialName()?.let { it to entry } }
            .toMap()[value]
            ?: CorrectionTypeDto::class.java.enumConstants!!.first { entry ->
                CorrectionTypeDto::class.java.rawType.getField(entry.name)
                    .getAnnotation(UnknownCase::class.java) != null
            }
    }
}

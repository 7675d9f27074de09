/*
 * Converts AssetClassDto enum constants to and from bare strings, using each constant's
 * @SerialName as its text form. Decoding returns the constant marked @UnknownCase for unrecognised
 * strings instead of failing, while encoding rejects any constant without a serial name.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import java.lang.reflect.Type
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AssetClassSerializer : KSerializer<AssetClassDto> {
    /**
     * Declared as a string so the enum is written as a bare JSON string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: AssetClassDto) {
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): AssetClassDto {
        val value = decoder.decodeString()
        // Matches the @SerialName of each constant; otherwise falls back to the constant marked @UnknownCase
        return AssetClassDto::class.java.enumConstants!!
            .mapNotNull { entry -> entry.getSerialName()?.let { it to entry } }
            .toMap()[value]
            ?: AssetClassDto::class.java.enumConstants!!.first { entry ->
                (AssetClassDto::class.java as Type).rawType.getField(entry.name)
                    .getAnnotation(UnknownCase::class.java) != null
            }
    }
}

/*
 * Encodes VibrationStyle constants as their @SerialName strings, and decodes strings back through
 * a name-to-constant map built from the same annotations.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class VibrationStyleEnumSerializer : KSerializer<VibrationStyle> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: VibrationStyle) {
        // A constant without @SerialName cannot be written, so serializing it fails with
        // IllegalArgumentException.
        val serialName = value.getSerialName() ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): VibrationStyle {
        val decodedValue = decoder.decodeString()
        // This map is rebuilt on every call from the enum constants. Constants lacking @SerialName
        // are left out, and if two constants share a name, toMap keeps the later one.
        val fieldsMap: Map<String, VibrationStyle> = VibrationStyle::class.java.enumConstants.mapNotNull { enum ->
            enum.getSerialName()?.let { it to enum }
        }.toMap()
        // Unknown values fall back to the constant annotated with @UnknownCase
        return fieldsMap[decodedValue] ?: VibrationStyle::class.java.enumConstants.first { enum ->
            VibrationStyle::class.java.rawType.getField(enum.name).getAnnotation(UnknownCase::class.java) != null
        }
    }
}

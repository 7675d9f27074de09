/*
 * Converts ActionType to and from a plain string. Encoding writes the constant's @SerialName.
 * Decoding looks the string up among those names and falls back to the constant marked
 * @UnknownCase.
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

internal object ActionTypeSerializer : KSerializer<ActionType> by object : KSerializer<ActionType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ActionType) {
        // A constant without @SerialName, such as Unknown, cannot be written and raises
        // IllegalArgumentException.
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): ActionType {
        val name = decoder.decodeString()
        // Each call rebuilds a name-to-constant map from the annotated constants, so "UserAction"
        // maps to UserAction.
        return ActionType::class.java.enumConstants!!
            .mapNotNull { entry -> entry.getSerialName()?.let { it to entry } }
            .toMap()[name]
            // Unmatched names fall back to the constant marked with @UnknownCase
            ?: ActionType::class.java.enumConstants!!.first {
                // Reads the annotation from the enum's field by reflection. first throws
                // NoSuchElementException if no constant carries @UnknownCase.
                ActionType::class.java.rawType.getField(it.name).getAnnotation(UnknownCase::class.java) != null
            }
    }
}

/*
 * Converts ErrorType to and from a plain string, using each constant's serial name in both
 * directions. Encoding fails for a constant with no serial name. Decoding looks the string up
 * among the named constants and falls back to the one marked @UnknownCase.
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

internal object ErrorTypeSerializer : KSerializer<ErrorType> by object : KSerializer<ErrorType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    /**
     * Throws IllegalArgumentException instead of writing anything when getSerialName yields null.
     */
    override fun serialize(encoder: Encoder, value: ErrorType) {
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): ErrorType {
        val value = decoder.decodeString()
        // Builds a name-to-constant map on every call, so "NoPermission" gives NoPermission. If
        // nothing matches and no constant carries @UnknownCase, first throws
        // NoSuchElementException.
        return ErrorType::class.java.enumConstants!!
            .mapNotNull { constant -> constant.getSerialName()?.let { it to constant } }
            .toMap()[value]
            // Unknown values map to the constant annotated with @UnknownCase
            ?: ErrorType::class.java.enumConstants!!.first { constant ->
                ErrorType::class.java.rawType.getField(constant.name).getAnnotation(UnknownCase::class.java) != null
            }
    }
}

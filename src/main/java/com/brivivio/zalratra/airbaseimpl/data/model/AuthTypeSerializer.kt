/*
 * Converts AuthType to and from a single string using each constant's @SerialName. Encoding writes
 * that name, and decoding looks up the string among all annotated constants. If nothing matches,
 * decoding returns the constant whose field carries @UnknownCase. For example, "none" decodes to
 * None, while an unlisted string such as "other" decodes to Unknown.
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

internal object AuthTypeSerializer : KSerializer<AuthType> by object : KSerializer<AuthType> {
    /**
     * A primitive string descriptor makes formats treat the value as a bare string rather than a
     * structure.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: AuthType) {
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): AuthType {
        val value = decoder.decodeString()
        // The name-to-constant map is rebuilt on every decode call, and if two constants share a
        // serial name, toMap keeps the later one.
        return AuthType::class.java.enumConstants!!
            .mapNotNull { constant -> constant.getSerialName()?.let { it to constant } }
            .toMap()[value]
            // Unmatched names fall back to the constant marked with @UnknownCase
            ?: AuthType::class.java.enumConstants!!.first { constant ->
                AuthType::class.java.rawType.getField(constant.name)
                    .getAnnotation(UnknownCase::class.java) != null
            }
    }
}

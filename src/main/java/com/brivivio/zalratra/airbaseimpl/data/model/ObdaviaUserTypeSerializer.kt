/*
 * Converts ObdaviaUserType to and from a single string using the same scheme as
 * AuthTypeSerializer. Encoding writes the constant's @SerialName and throws
 * IllegalArgumentException if the constant has none. Decoding matches the string against every
 * annotated constant's name. A string that matches none resolves to the constant whose field is
 * annotated @UnknownCase.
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

internal object ObdaviaUserTypeSerializer : KSerializer<ObdaviaUserType> by object : KSerializer<ObdaviaUserType> {
    /**
     * Declared as a primitive string, so formats encode the value as a bare string, not a
     * structure.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ObdaviaUserType) {
        val serialName = value.getSerialName()
            ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): ObdaviaUserType {
        val value = decoder.decodeString()
        return ObdaviaUserType::class.java.enumConstants!!
            .mapNotNull { constant -> constant.getSerialName()?.let { it to constant } }
            .toMap()[value]
            // Unmatched names fall back to the constant marked with @UnknownCase
            ?: ObdaviaUserType::class.java.enumConstants!!.first { constant ->
                ObdaviaUserType::class.java.rawType.getField(constant.name)
                    .getAnnotation(UnknownCase::class.java) != null
            }
    }
}

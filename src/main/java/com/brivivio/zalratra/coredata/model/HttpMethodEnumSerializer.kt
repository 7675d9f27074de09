/*
 * kotlinx.serialization codec that writes an HttpMethodDto as a string from getSerialName and
 * reads a string back into the matching constant.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder


class HttpMethodEnumSerializer : KSerializer<HttpMethodDto> {

    override val descriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: HttpMethodDto) {
        // Throws rather than writing a blank value when getSerialName yields null for a constant.
        val serialName = value.getSerialName() ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
        encoder.encodeString(serialName)
    }

    override fun deserialize(decoder: Decoder): HttpMethodDto {
        val decoded = decoder.decodeString()
        // The name-to-constant map is rebuilt on every decode; "PATCH" gives Patch, while "POST"
        // matches no key and gives Unknown; with no @UnknownCase constant, first would throw
        // NoSuchElementException.
        val values = enumValues<HttpMethodDto>()
        // Unmatched names fall back to the constant annotated with @UnknownCase
        return values.associateBy({ it.getSerialName() }, { it })[decoded]
            ?: values.first { it::class.java.getField(it.name).getAnnotation(UnknownCase::class.java) != null }
    }

}

/*
 * Converts ExpirationStatusDto.StatusDto to and from a plain string using each constant's
 * @SerialName. The public object forwards its descriptor, serialize and deserialize to a private
 * anonymous serializer, so the wire form is a primitive STRING. On decoding, a string that matches
 * no serial name becomes the constant marked @UnknownCase instead of failing.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import com.brivivio.zalratra.coredata.serialization.getSerialName
import com.squareup.moshi.rawType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object StatusDtoSerializer : KSerializer<ExpirationStatusDto.StatusDto> {
    private val delegate: KSerializer<ExpirationStatusDto.StatusDto> = object : KSerializer<ExpirationStatusDto.StatusDto> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EnumSerializer", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: ExpirationStatusDto.StatusDto) {
            // Encoding throws IllegalArgumentException for a constant that lacks @SerialName, so
            // every constant that may be written needs one.
            val serialName = value.getSerialName()
                ?: throw IllegalArgumentException("cannot encode \"${value.name}\" without @SerialName annotation")
            encoder.encodeString(serialName)
        }

        // Decoding works for every input only if some constant carries @UnknownCase. Without one,
        // an unmatched string makes first throw NoSuchElementException.
        override fun deserialize(decoder: Decoder): ExpirationStatusDto.StatusDto {
            val string = decoder.decodeString()
            // The lookup map is rebuilt from the enum constants on every decode. Constants without
            // @SerialName are skipped, so they can only be reached through the @UnknownCase
            // fallback.
            val bySerialName = ExpirationStatusDto.StatusDto::class.java.enumConstants!!
                .mapNotNull { value -> value.getSerialName()?.let { it to value } }
                .toMap()
            // Names without a matching @SerialName fall back to the constant marked with @UnknownCase
            return bySerialName[string]
                ?: ExpirationStatusDto.StatusDto::class.java.enumConstants!!.first { value ->
                    ExpirationStatusDto.StatusDto::class.java.rawType
                        .getField(value.name)
                        .getAnnotation(UnknownCase::class.java) != null
                }
        }
    }

    override val descriptor: SerialDescriptor = delegate.descriptor

    override fun serialize(encoder: Encoder, value: ExpirationStatusDto.StatusDto) = delegate.serialize(encoder, value)

    override fun deserialize(decoder: Decoder): ExpirationStatusDto.StatusDto = delegate.deserialize(decoder)
}

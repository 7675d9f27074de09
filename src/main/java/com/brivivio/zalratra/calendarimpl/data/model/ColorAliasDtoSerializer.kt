/*
 * The serializer named by ColorAliasDto's annotation. It hands descriptor, decoding and encoding
 * unchanged to one ColorAliasDtoEnumSerializer, so strings become constants by @SerialName lookup,
 * with Unknown as the fallback.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Main serializer that delegates to the custom enum serializer.
 */
internal object ColorAliasDtoSerializer : KSerializer<ColorAliasDto> {
    /**
     * Created once with the object and shared by every call.
     */
    private val delegate = ColorAliasDtoEnumSerializer()

    override fun deserialize(decoder: Decoder): ColorAliasDto = delegate.deserialize(decoder)

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun serialize(
        encoder: Encoder,
        value: ColorAliasDto
    ) {
        delegate.serialize(encoder, value)
    }
}

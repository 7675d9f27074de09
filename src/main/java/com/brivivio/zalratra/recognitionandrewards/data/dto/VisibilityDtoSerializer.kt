/*
 * A singleton kotlinx.serialization serializer for VisibilityDto that hands the descriptor,
 * encoding and decoding straight to one VisibilityDtoSpecialEnumSerializer.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object VisibilityDtoSerializer : KSerializer<VisibilityDto> {
    /**
     * Created once with the object, so every call shares this one instance.
     */
    private val delegate = VisibilityDtoSpecialEnumSerializer()

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): VisibilityDto =
        delegate.deserialize(decoder)

    override fun serialize(encoder: Encoder, value: VisibilityDto) =
        delegate.serialize(encoder, value)
}

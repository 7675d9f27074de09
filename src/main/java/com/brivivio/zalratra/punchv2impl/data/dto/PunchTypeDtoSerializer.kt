/*
 * Singleton serializer named in PunchTypeDto's @Serializable annotation. It forwards the
 * descriptor, encoding and decoding to one PunchTypeDtoEnumSerializer held for the object's
 * lifetime.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PunchTypeDtoSerializer : KSerializer<PunchTypeDto> {
    private val delegate = PunchTypeDtoEnumSerializer()

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): PunchTypeDto = delegate.deserialize(decoder)
    override fun serialize(encoder: Encoder, value: PunchTypeDto) = delegate.serialize(encoder, value)
}

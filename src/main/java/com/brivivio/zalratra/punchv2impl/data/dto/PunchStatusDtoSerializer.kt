/*
 * Exposes the enum string serializer as a singleton object. It forwards the descriptor and both
 * directions to one PunchStatusDtoEnumSerializer instance created with the object.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PunchStatusDtoSerializer : KSerializer<PunchStatusDto> {
    private val delegate = PunchStatusDtoEnumSerializer()

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): PunchStatusDto = delegate.deserialize(decoder)
    override fun serialize(encoder: Encoder, value: PunchStatusDto) = delegate.serialize(encoder, value)
}

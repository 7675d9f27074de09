/*
 * Forwards encoding, decoding and the descriptor to one delegate, so statuses travel as their
 * serial-name strings and any unrecognised string decodes to Unknown.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object RetirementAccountStatusDtoSerializer : KSerializer<RetirementAccountStatusDto> {
    /**
     * Created once with this object, so every call shares the same instance.
     */
    private val delegate = RetirementAccountStatusDtoSpecialEnumSerializer()

    override fun serialize(
        encoder: Encoder,
        value: RetirementAccountStatusDto,
    ) = delegate.serialize(encoder, value)

    override val descriptor: SerialDescriptor = delegate.descriptor

    override fun deserialize(decoder: Decoder): RetirementAccountStatusDto = delegate.deserialize(decoder)
}

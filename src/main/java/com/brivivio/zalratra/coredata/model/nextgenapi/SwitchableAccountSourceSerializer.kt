/*
 * Gives SwitchableAccountSource a singleton serializer whose descriptor, encoding and decoding all
 * pass through one held enum serializer instance, so both directions use the same strings.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Delegates serialization to [SwitchableAccountSourceEnumSerializer].
 */
internal object SwitchableAccountSourceSerializer : KSerializer<SwitchableAccountSource> {
    /**
     * Created once with the object and reused for every call.
     */
    private val delegate = SwitchableAccountSourceEnumSerializer()
    override val descriptor: SerialDescriptor get() = delegate.descriptor
    override fun deserialize(decoder: Decoder): SwitchableAccountSource = delegate.deserialize(decoder)
    override fun serialize(encoder: Encoder, value: SwitchableAccountSource) = delegate.serialize(encoder, value)
}

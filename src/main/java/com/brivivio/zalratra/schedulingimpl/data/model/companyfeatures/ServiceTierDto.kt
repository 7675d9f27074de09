package com.brivivio.zalratra.schedulingimpl.data.model.companyfeatures

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ServiceTierDtoSerializer::class)
enum class ServiceTierDto {
    None,
    Scheduling,
    SchedulingPlus,
    Unknown,
}

/**
 * The serializer named by the enum's annotation forwards the descriptor, encoding and decoding to
 * one ServiceTierEnumSerializer instance.
 */
private object ServiceTierDtoSerializer : KSerializer<ServiceTierDto> {
    private val delegate = ServiceTierEnumSerializer()

    override fun deserialize(decoder: Decoder): ServiceTierDto = delegate.deserialize(decoder)

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun serialize(
        encoder: Encoder,
        value: ServiceTierDto,
    ) = delegate.serialize(encoder, value)
}

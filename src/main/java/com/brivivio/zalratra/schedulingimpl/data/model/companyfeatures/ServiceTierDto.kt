/*
 * Defines the wire values for the service tier and sends their JSON encoding through a custom
 * serializer, so an unrecognised string decodes to Unknown instead of failing.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.companyfeatures

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ServiceTierDtoSerializer::class)
enum class ServiceTierDto {
    @SerialName("None")
    None,

    @SerialName("Scheduling")
    Scheduling,

    @SerialName("SchedulingPlus")
    SchedulingPlus,

    @UnknownCase
    Unknown,
}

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

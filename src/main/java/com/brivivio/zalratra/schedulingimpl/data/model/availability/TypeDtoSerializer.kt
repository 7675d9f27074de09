package com.brivivio.zalratra.schedulingimpl.data.model.availability

import kotlinx.serialization.KSerializer

/**
 * Singleton that forwards every call to one TypeDtoEnumSerializer instance.
 */
internal object TypeDtoSerializer : KSerializer<AvailabilityDto.TypeDto> by TypeDtoEnumSerializer()

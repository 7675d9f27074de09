package com.brivivio.zalratra.schedulingimpl.data.model.availability

import kotlinx.serialization.KSerializer

/**
 * Singleton that forwards every call to one AvailabilityTypeDtoEnumSerializer instance.
 */
internal object Serializer : KSerializer<AvailabilityTypeDto> by AvailabilityTypeDtoEnumSerializer()

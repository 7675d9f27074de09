/*
 * Defines the wire form of an availability type and maps each domain Availability.Type value onto
 * the wire case of the same name.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.availability

import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through Serializer instead of the plugin-generated enum serializer.
 */
@Serializable(with = Serializer::class)
enum class AvailabilityTypeDto {
    @SerialName("None")
    None,

    @SerialName("Unavailable")
    Unavailable,

    @SerialName("Preferred")
    Preferred
}

/**
 * The when has no else branch, so adding a domain type without a matching wire case fails to
 * compile here.
 */
fun Availability.Type.toData(): AvailabilityTypeDto {
    return when (this) {
        Availability.Type.None -> AvailabilityTypeDto.None
        Availability.Type.Unavailable -> AvailabilityTypeDto.Unavailable
        Availability.Type.Preferred -> AvailabilityTypeDto.Preferred
    }
}

package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ExpirationStatusDto(
    val status: StatusDto,
) {
    /**
     * Decoding goes through StatusDtoSerializer instead of the generated enum serializer.
     */
    @Serializable(with = StatusDtoSerializer::class)
    enum class StatusDto {
        Active,
        Renewal,
        Expired,
        Unknown,
    }
}

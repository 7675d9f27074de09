package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExpirationStatusDto(
    val status: StatusDto,
) {
    /**
     * Decoding goes through StatusDtoSerializer by serial name instead of the generated enum
     * serializer; a status none of them names decodes as Unknown.
     */
    @Serializable(with = StatusDtoSerializer::class)
    enum class StatusDto {
        @SerialName("Active")
        Active,
        @SerialName("Renewal")
        Renewal,
        @SerialName("Expired")
        Expired,
        @UnknownCase
        Unknown,
    }
}

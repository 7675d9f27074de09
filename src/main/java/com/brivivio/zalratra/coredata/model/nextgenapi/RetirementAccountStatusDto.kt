package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire values come from the custom serializer, which uses each constant's serial name.
 */
@Serializable(with = RetirementAccountStatusDtoSerializer::class)
enum class RetirementAccountStatusDto {
    @SerialName("Inactive")
    Inactive,
    @SerialName("Eligible")
    Eligible,
    @SerialName("Terminated")
    Terminated,
    @SerialName("TerminatedWithBalance")
    TerminatedWithBalance,
}

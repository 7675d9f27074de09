package com.brivivio.zalratra.coredata.model.nextgenapi

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire values come from the custom serializer, which uses each constant's serial name; a value
 * the app does not know decodes as Unknown.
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
    @UnknownCase
    Unknown,
}

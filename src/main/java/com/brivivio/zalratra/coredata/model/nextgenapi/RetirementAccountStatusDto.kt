package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

/**
 * Wire values come from the custom serializer, which uses each constant's serial name.
 */
@Serializable(with = RetirementAccountStatusDtoSerializer::class)
enum class RetirementAccountStatusDto {
    Inactive,
    Eligible,
    Terminated,
    TerminatedWithBalance,
}

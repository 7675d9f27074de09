package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

/**
 * Constants are read through SteppedUpAuthPageDtoSerializer, not by the default name-based enum
 * decoding.
 */
@Serializable(with = SteppedUpAuthPageDtoSerializer::class)
enum class SteppedUpAuthPageDto {
    EditProfile,
    Contact,
    DirectDeposit,
    AdminPasswordManagement,
    EmployeePasswordManagement,
    Unknown
}

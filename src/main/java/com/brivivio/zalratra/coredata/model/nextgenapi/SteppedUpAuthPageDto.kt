/*
 * Lists the stepped-up auth pages, each tied to a wire string by @SerialName, with Unknown marked
 * @UnknownCase.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SteppedUpAuthPageDtoSerializer replaces the generated enum serializer when this type is encoded
 * or decoded.
 */
@Serializable(with = SteppedUpAuthPageDtoSerializer::class)
enum class SteppedUpAuthPageDto {
    @SerialName("EditProfile")
    EditProfile,
    @SerialName("Contact")
    Contact,
    @SerialName("DirectDeposit")
    DirectDeposit,
    @SerialName("AdminPasswordManagement")
    AdminPasswordManagement,
    @SerialName("EmployeePasswordManagement")
    EmployeePasswordManagement,
    @UnknownCase
    Unknown
}

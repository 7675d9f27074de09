/*
 * Holds the user details decoded from a login response through kotlinx.serialization, with
 * assignmentType and accountType read by their own custom serializers.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key imageFileKey fills imageKey. Only accountType, switchableAccounts and isPrehire
 * have defaults, so only they may be left out of the JSON. Under a default Json setup every other
 * field, nullable or not, must be present or decoding fails.
 */
@Serializable
data class LoginResponseUserInfoDto(
    val email: String?,
    val employeeId: String?,
    val firstName: String?,
    val identityKey: String?,
    val isSupervisor: Boolean,
    val isTerminated: Boolean,
    val middleName: String?,
    @SerialName("imageFileKey") val imageKey: String?,
    val lastName: String?,
    val loginId: Int,
    val personId: String?,
    val payType: String?,
    @Serializable(with = AssignmentTypeEnumSerializer::class) val assignmentType: AssignmentType?,
    @Serializable(with = AccountTypeEnumSerializer::class) val accountType: AccountType? = null,
    val switchableAccounts: List<SwitchableAccountDto> = emptyList(),
    val isPrehire: Boolean = false,
    val timeOffRequestDefaultHours: Double,
    val universalLogin: UniversalLoginDto,
    val userName: String?,
    val workWeekStartDate: String?,
    val workWeekStartDayOfWeek: Int?,
)

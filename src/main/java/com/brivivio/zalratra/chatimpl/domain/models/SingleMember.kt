/*
 * Models one chat member by id, company and employee ids, initials and an optional image key,
 * passing its display name and employee details to ChatMemberBase.
 */
package com.brivivio.zalratra.chatimpl.domain.models

data class SingleMember(
    val id: String,
    override val displayName: String,
    val companyId: String,
    val employeeId: String,
    val initials: String,
    val imageFileKey: String?,
    override val employeeDetails: EmployeeDetails
) : ChatMemberBase(
    displayName = displayName,
    employeeDetails = employeeDetails
)

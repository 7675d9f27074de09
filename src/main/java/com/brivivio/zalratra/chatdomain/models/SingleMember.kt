/*
 * Holds one chat member's identity and image key, passing its display name and employee details up
 * to ChatMemberBase.
 */
package com.brivivio.zalratra.chatdomain.models

data class SingleMember(
    val id: String,
    val displayName: String,
    val companyId: String,
    val employeeId: String,
    val initials: String,
    val imageFileKey: String?,
    val employeeDetails: EmployeeDetails
    ) : ChatMemberBase(displayName,employeeDetails)

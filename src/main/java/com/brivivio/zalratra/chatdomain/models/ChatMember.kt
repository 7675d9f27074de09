package com.brivivio.zalratra.chatdomain.models

/**
 * Passes its name and details to the base class, which isDeactivated and displayText use.
 */
data class ChatMember(
    val id: String,
    val displayName: String,
    val employeeDetails: EmployeeDetails?
) : ChatMemberBase(displayName, employeeDetails)

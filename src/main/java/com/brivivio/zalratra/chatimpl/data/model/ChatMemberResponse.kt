/*
 * One chat member; a null employeeDetails maps to null.
 */
package com.brivivio.zalratra.chatimpl.data.model

data class ChatMemberResponse(
    val id: String,
    val displayName: String,
    val employeeDetails: EmployeeDetailsResponse?
)

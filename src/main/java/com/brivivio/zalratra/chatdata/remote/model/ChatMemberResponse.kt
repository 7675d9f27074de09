/*
 * Holds one chat member's id, display name and nullable employee details.
 */
package com.brivivio.zalratra.chatdata.remote.model

data class ChatMemberResponse(
    val id: String,
    val displayName: String,
    val employeeDetails: EmployeeDetailsResponse?
)

package com.brivivio.zalratra.chatimpl.data.model

/**
 * Data class to represent the JSON response for a single member.
 */
data class SingleMemberResponse(
    val id: String,
    val displayName: String,
    val companyId: String,
    val employeeId: String,
    val initials: String,
    val imageFileKey: String?,
    val employeeDetails: EmployeeDetailsResponse
)

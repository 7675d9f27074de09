package com.brivivio.zalratra.chatimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One member of a chat; employeeDetails is absent for members without an employee record.
 */
@JsonClass(generateAdapter = true)
data class ChatMemberDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "displayName")
    val displayName: String,
    @Json(name = "employeeDetails")
    val employeeDetails: EmployeeDetailsDto?,
)

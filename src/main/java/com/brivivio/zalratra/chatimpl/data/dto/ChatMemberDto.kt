/*
 * A chat member read from JSON, where employeeDetails is nullable, so a member lacking that object
 * parses with null.
 */
package com.brivivio.zalratra.chatimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatMemberDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "displayName")
    val displayName: String,
    @Json(name = "employeeDetails")
    val employeeDetails: EmployeeDetailsDto?
)

/*
 * Holds one employee search result as decoded from serialized data with kotlinx.serialization.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key employeeId fills id, and imageUrl is the only field allowed to be null.
 */
@Serializable
data class EmployeeSearchDto(
    @SerialName("employeeId")
    val id: String,
    val companyId: String,
    val firstName: String,
    val lastName: String,
    val jobTitle: String,
    val imageUrl: String?
)

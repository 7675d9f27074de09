/*
 * Holds one employee search result decoded from JSON, with the keys employeeId and title read into
 * id and jobTitle.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only jobTitle and imageFileKey accept null values.
 */
@Serializable
data class EmployeeInfoSearchDto(
    @SerialName("employeeId")
    val id: String,
    val companyId: String,
    val firstName: String,
    val lastName: String,
    @SerialName("title")
    val jobTitle: String?,
    val imageFileKey: String?
)

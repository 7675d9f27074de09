/*
 * Holds the company and employee ids of an assignment as serialized data, and converts it to the
 * domain AssignedTo with both ids copied unchanged.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.calendar.domain.model.AssignedTo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssignedToDto(
    @SerialName("companyId") val companyId: String,
    @SerialName("employeeId") val employeeId: String,
)

fun AssignedToDto.toDomain() =
    AssignedTo(
        companyId = companyId,
        employeeId = employeeId,
    )

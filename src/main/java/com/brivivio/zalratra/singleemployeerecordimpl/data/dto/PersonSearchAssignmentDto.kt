/*
 * Serializable assignment record from person search, where job title and supervisor may be null.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PersonSearchAssignmentDto(
    val assignmentId: String,
    val companyId: String,
    val jobTitle: String?,
    val supervisor: PersonSearchSupervisorDto?,
)

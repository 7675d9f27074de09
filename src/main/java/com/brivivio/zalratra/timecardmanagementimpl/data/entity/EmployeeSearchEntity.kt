/*
 * Flat employee record: the EmployeeSearch fields plus two Long timestamps the domain model lacks.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.entity

internal data class EmployeeSearchEntity(
    val id: String,
    val firstName: String,
    val lastName: String,
    val imageUrl: String?,
    val jobTitle: String,
    val lastVisitedByUser: Long,
    val lastUpdated: Long,
    val companyId: String,
)

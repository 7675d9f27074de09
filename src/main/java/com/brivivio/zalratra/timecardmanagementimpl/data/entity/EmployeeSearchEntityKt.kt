/*
 * Converts between the domain EmployeeSearch and the flat EmployeeSearchEntity, and names a table
 * for recent employee searches. Going to the entity, the caller must supply both timestamps.
 * Coming back, they are dropped, so a round trip keeps only the employee fields.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.entity

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeSearch

internal const val TABLE_EMPLOYEE_RECENT_SEARCHES = "employee_recent_searches"

internal fun EmployeeSearch.toDto(
    lastVisitedByUser: Long,
    lastUpdated: Long
): EmployeeSearchEntity {
    return EmployeeSearchEntity(
        id = id,
        firstName = firstName,
        lastName = lastName,
        imageUrl = imageUrl,
        jobTitle = jobTitle,
        lastVisitedByUser = lastVisitedByUser,
        lastUpdated = lastUpdated,
        companyId = companyId
    )
}

internal fun EmployeeSearchEntity.toDomain(): EmployeeSearch {
    return EmployeeSearch(
        id = id,
        companyId = companyId,
        firstName = firstName,
        lastName = lastName,
        jobTitle = jobTitle,
        imageUrl = imageUrl
    )
}

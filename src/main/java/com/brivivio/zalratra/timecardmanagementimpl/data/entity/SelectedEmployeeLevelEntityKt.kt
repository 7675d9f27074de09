/*
 * Maps the domain employee filter to the stored level and back. The forward mapping covers every
 * case. The reverse returns null for Unknown, so callers must handle a stored value that matches
 * no filter.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.entity

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterOption

internal fun FilterOption.Employee.toDto(): SelectedEmployeeLevelEntity = when (this) {
    FilterOption.Employee.DirectReports -> {
        SelectedEmployeeLevelEntity.DirectReports
    }
    FilterOption.Employee.AllEmployees -> {
        SelectedEmployeeLevelEntity.AllEmployees
    }
}

internal fun SelectedEmployeeLevelEntity.toDomain(): FilterOption.Employee? = when (this) {
    SelectedEmployeeLevelEntity.DirectReports -> {
        FilterOption.Employee.DirectReports
    }
    SelectedEmployeeLevelEntity.AllEmployees -> {
        FilterOption.Employee.AllEmployees
    }
    SelectedEmployeeLevelEntity.Unknown -> {
        null
    }
}

/*
 * Converts between the domain EmployeeSearch model and the screen's EmployeeSearchUiState, and
 * builds the subtitle text shown for an employee.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeSearch
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search.EmployeeSearchViewModel.UiState.EmployeeSearchUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Joins an optional job title with the bracketed company id and braced employee id, so "Engineer"
 * with company "1" and employee "254" gives "Engineer, [1], {254}". A null or blank title drops
 * its prefix and gives "[1], {254}".
 */
fun getEmployeeSubtitle(
    jobTitle: String?,
    employeeAndCompanyId: EmployeeAndCompanyId
): String {
    var subtitle = ""

    if (!jobTitle.isNullOrBlank()) {
        subtitle += "$jobTitle, "
    }

    subtitle += "[${employeeAndCompanyId.companyId}], " +
            "{${employeeAndCompanyId.employeeId}}"

    return subtitle
}

/**
 * Maps each item in order and returns an immutable list, so an empty input gives an empty list.
 */
internal fun List<EmployeeSearch>.toUiState(): ImmutableList<EmployeeSearchUiState> {
    return map { it.toUiState() }.toImmutableList()
}

internal fun EmployeeSearch.toUiState(): EmployeeSearchUiState {
    return EmployeeSearchUiState(
        employeeAndCompanyId = EmployeeAndCompanyId(id, companyId),
        firstName = firstName,
        lastName = lastName,
        jobTitle = jobTitle,
        imageUrl = imageUrl
    )
}

/**
 * The id comes from the state's own id property, while companyId is read from the
 * employeeAndCompanyId pair.
 */
internal fun EmployeeSearchUiState.toDomain(): EmployeeSearch {
    return EmployeeSearch(
        id = this.id,
        companyId = employeeAndCompanyId.companyId,
        firstName = this.firstName,
        lastName = this.lastName,
        jobTitle = this.jobTitle,
        imageUrl = this.imageUrl
    )
}

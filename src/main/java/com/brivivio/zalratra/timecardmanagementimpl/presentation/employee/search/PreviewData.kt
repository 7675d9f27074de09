/*
 * Supplies sample employee UI states for previews, built through the same domain-to-UI mapper the
 * screen uses and excluded from Kover coverage by annotation.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeSearch
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search.EmployeeSearchViewModel.UiState.EmployeeSearchUiState
import kotlinx.collections.immutable.persistentListOf

@IgnoreByKover
private data object PreviewData {
    /**
     * John Smith has an empty job title, which counts as blank, so getEmployeeSubtitle would leave
     * out the title prefix for him.
     */
    val employees = persistentListOf(
        createEmployee("789", "1", "John", "Smith", ""),
        createEmployee("254", "1", "Anna", "Maria", "Engineer"),
        createEmployee("254", "1", "Anna", "Maria", "Engineer"),
    )

    /**
     * Builds a domain record with no image and passes it through toUiState, so the preview data
     * goes through the real conversion.
     */
    fun createEmployee(id: String, companyId: String, firstName: String, lastName: String, jobTitle: String): EmployeeSearchUiState {
        return EmployeeSearch(
            id = id,
            companyId = companyId,
            firstName = firstName,
            lastName = lastName,
            jobTitle = jobTitle,
            imageUrl = null
        ).toUiState()
    }
}

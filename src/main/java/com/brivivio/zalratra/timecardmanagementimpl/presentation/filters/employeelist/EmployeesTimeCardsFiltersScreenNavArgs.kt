/*
 * Carries the filter list handed to the filters screen as its navigation argument.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel

internal data class EmployeesTimeCardsFiltersScreenNavArgs(
    val filters: ArrayList<FilterModel>
)

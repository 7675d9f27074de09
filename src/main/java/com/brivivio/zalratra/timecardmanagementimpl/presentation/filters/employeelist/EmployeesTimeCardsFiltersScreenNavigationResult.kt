/*
 * Parcelable wrapper that carries the edited filter list back from the employee time-card filters
 * screen to its caller.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.employeelist

import android.os.Parcelable
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class EmployeesTimeCardsFiltersScreenNavigationResult(
    val filters: List<FilterModel>,
) : Parcelable

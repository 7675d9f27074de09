/*
 * Selects employee time cards to list, either chosen pay periods or all periods, each with a
 * status filter; Parcelable via @Parcelize.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import android.os.Parcelable

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import kotlinx.parcelize.Parcelize

internal sealed interface EmployeeTimeCardsType : Parcelable {

    val statusFilter: FilterModel.StatusFilter

    /**
     * Omitting the status filter uses a default-constructed StatusFilter.
     */
    @Parcelize
    data class SinglePeriod(
        val payPeriodIds: List<PayPeriodId>,
        override val statusFilter: FilterModel.StatusFilter = FilterModel.StatusFilter(),
    ) : EmployeeTimeCardsType

    /**
     * Here the status filter has no default and must be given.
     */
    @Parcelize
    data class AllPeriods(override val statusFilter: FilterModel.StatusFilter) : EmployeeTimeCardsType
}

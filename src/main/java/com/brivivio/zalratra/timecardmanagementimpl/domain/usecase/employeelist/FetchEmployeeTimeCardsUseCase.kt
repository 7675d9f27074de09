/*
 * Declares a suspending contract that loads employee time cards for the given filters, pay period
 * type and fetch type, returning Unit rather than any data.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.FetchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel

internal interface FetchEmployeeTimeCardsUseCase {
    suspend fun fetchEmployeeTimeCards(
        filters: List<FilterModel>,
        payPeriodType: PayPeriodType,
        fetchType: FetchType,
    )
}

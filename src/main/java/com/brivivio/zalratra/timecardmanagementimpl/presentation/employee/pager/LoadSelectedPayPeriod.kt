/*
 * Starts loading one pay period on the view model. It takes the period id and pager index from the
 * given pair and uses an initial fetch that is flagged not to load pay periods.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.FetchType

internal class LoadSelectedPayPeriod(
    private val viewModel: EmployeeTimeCardPagerViewModel
) {
    suspend operator fun invoke(payPeriodIdWithCardIndex: PayPeriodIdWithCardIndex) {
        viewModel.loadPayPeriod(
            payPeriodId = payPeriodIdWithCardIndex.payPeriodId,
            pagerIndex = payPeriodIdWithCardIndex.cardIndex,
            fetchType = FetchType.Initial(
                shouldLoadPayPeriods = false
            )
        )
    }
}

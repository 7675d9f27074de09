package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

/**
 * Pairs the loaded pay period id with the given card index.
 */
internal suspend fun payPeriodIdWithCardIndex(
    loaded: EmployeeTimeCardPagerViewModel.SelectedPayPeriodId.Loaded,
    cardIndex: Int,
): PayPeriodIdWithCardIndex =
    PayPeriodIdWithCardIndex(
        payPeriodId = loaded.payPeriodId,
        cardIndex = cardIndex,
    )

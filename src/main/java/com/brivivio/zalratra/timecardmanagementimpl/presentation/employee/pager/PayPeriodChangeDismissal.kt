package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

/**
 * Dismisses any visible error banner when the selected pay period changes.
 */
internal suspend fun EmployeeTimeCardPagerViewModel.onPayPeriodIdChanged(
    @Suppress("UNUSED_PARAMETER") payPeriodIdWithCardIndex: PayPeriodIdWithCardIndex,
) {
    // Runs for every change; the card index is ignored entirely.
    dismissErrorBanner()
}

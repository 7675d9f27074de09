package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.GroupedPayPeriod
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriod
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.analyticsValue
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard.PayPeriodUi.Status
import kotlinx.collections.immutable.toImmutableList

/**
 * Periods keep the order of the domain list.
 */
internal fun GroupedPayPeriod.toUi(): GroupedPayPeriodUi {
    return GroupedPayPeriodUi(
        title = this.title,
        payPeriods = periods.map { it.toUi() }.toImmutableList()
    )
}

/**
 * The when has no else branch, so a new PayPeriodStatus will not compile until it is mapped here.
 */
internal fun PayPeriodStatus.toStatus(): PayPeriodUi.Status {
    return when (this) {
        PayPeriodStatus.Approved -> Status.Approved
        PayPeriodStatus.RequiresApproval -> Status.RequiresApproval
        PayPeriodStatus.PendingApproval -> Status.PendingApproval
        PayPeriodStatus.Empty -> Status.Empty
        PayPeriodStatus.Unknown -> Status.Unknown
    }
}

/**
 * Names differ between the models: policyIds fill timeCardIds, timeCardsCount fills
 * employeesCount, and hasCorrections fills hasWarning.
 */
internal fun PayPeriod.toUi(): PayPeriodUi {
    // totals duplicates totalsSummary.totals, which is also passed whole.
    return PayPeriodUi(
        ids = this.payPeriodIds.toImmutableList(),
        timeCardIds = this.policyIds.toImmutableList(),
        employeesCount = this.timeCardsCount,
        totals = totalsSummary.totals,
        status = this.payPeriodStatus.toStatus(),
        hasError = this.hasErrors,
        hasWarning = this.hasCorrections,
        totalsSummary = this.totalsSummary,
        startDate = this.startDate,
        endDate = this.endDate,
        daysLeft = this.daysLeft,
        statusAnalyticsValue = payPeriodStatus.analyticsValue,
    )
}

/*
 * Converts domain pay-period models into their UI counterparts. GroupedPayPeriod.toUi maps each
 * period through PayPeriod.toUi, which translates the status with toStatus and copies the id lists
 * into immutable lists. The functions keep no state and can be called in any order.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.GroupedPayPeriod
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriod
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.analyticsValue
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard.PayPeriodUi.Status
import kotlinx.collections.immutable.toImmutableList

/**
 * Keeps the order of the periods, and a group with no periods yields an empty list. The title
 * stays raw until getTitleFormatted formats it.
 */
internal fun GroupedPayPeriod.toUi(): GroupedPayPeriodUi {
    return GroupedPayPeriodUi(
        title = this.title,
        payPeriods = periods.map { it.toUi() }.toImmutableList()
    )
}

internal fun PayPeriodStatus.toStatus(): PayPeriodUi.Status {
    // The when has no else branch, so it must cover every PayPeriodStatus case, and each case maps
    // to the UI status of the same name.
    return when (this) {
        PayPeriodStatus.Approved -> Status.Approved
        PayPeriodStatus.RequiresApproval -> Status.RequiresApproval
        PayPeriodStatus.PendingApproval -> Status.PendingApproval
        PayPeriodStatus.Empty -> Status.Empty
        PayPeriodStatus.Unknown -> Status.Unknown
    }
}

/**
 * Names differ between the models: timeCardsCount fills timeCardCount, the totals of the summary
 * fill totalHours, and the status's analytics value fills analyticsValue.
 */
internal fun PayPeriod.toUi(): PayPeriodUi {
    // totalHours duplicates totalsSummary.totals, which is also passed whole.
    return PayPeriodUi(
        payPeriodIds = this.payPeriodIds.toImmutableList(),
        policyIds = this.policyIds.toImmutableList(),
        timeCardCount = this.timeCardsCount,
        totalHours = totalsSummary.totals,
        status = this.payPeriodStatus.toStatus(),
        hasErrors = this.hasErrors,
        hasCorrections = this.hasCorrections,
        totalsSummary = this.totalsSummary,
        startDate = this.startDate,
        endDate = this.endDate,
        daysLeft = this.daysLeft,
        analyticsValue = payPeriodStatus.analyticsValue,
    )
}

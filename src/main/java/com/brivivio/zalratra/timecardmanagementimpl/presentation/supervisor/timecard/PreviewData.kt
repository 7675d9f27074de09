/*
 * Supplies one fixed PayPeriodUi sample, and IgnoreByKover marks it to be left out of Kover
 * coverage.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.LocalDate

@IgnoreByKover
internal object PreviewData {
    /**
     * daysLeft of -5 takes the past-deadline plural with 5. totalHours of 804.37 gives non-null
     * formatted hours. RequiresApproval shows the pending tag style.
     */
    public val payPeriod: PayPeriodUi = PayPeriodUi(
        payPeriodIds = persistentListOf(PayPeriodId("id")),
        policyIds = persistentListOf("policyId"),
        timeCardCount = 10,
        totalHours = 804.37,
        status = PayPeriodUi.Status.RequiresApproval,
        hasErrors = true,
        hasCorrections = true,
        totalsSummary = TotalsSummary(
            804.37,
            0.0,
            true,
            true,
            8.17,
            0.0,
            0.0,
            0.0,
        ),
        startDate = LocalDate.parse("2024-05-13"),
        endDate = LocalDate.parse("2024-05-19"),
        daysLeft = -5,
        analyticsValue = "",
    )
}

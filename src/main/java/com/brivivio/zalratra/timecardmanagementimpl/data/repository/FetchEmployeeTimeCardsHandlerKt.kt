/*
 * Works out which groups of pay-period ids should be fetched, given the selected filters and the
 * home data. The home data's grouped pay periods are flattened and kept when they match any
 * selected status. They are optionally narrowed to one requested pay period, then reduced to their
 * id lists. Those lists are finally trimmed to ids matching a selected payroll policy.
 */
@file:JvmName("FetchEmployeeTimeCardsHandlerKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeTimeCardHome
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriod
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterOption.PayrollPolicy
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterOption.Status
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.getSelectedPayrollPolicyFilterOptions
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.getSelectedStatusFilterOptions

internal fun List<FilterModel>.getAllPayPeriodGroups(
    payPeriodType: PayPeriodType,
    timeCardHomeData: EmployeeTimeCardHome?,
): List<List<PayPeriodId>> {
    val statusPayPeriodGroups = getPayPeriodsBySelectedStatusFilter(this, payPeriodType, timeCardHomeData)

    val allPayPeriodGroups =
        statusPayPeriodGroups.map {
            it.payPeriodIds
        }

    // ifEmpty is inline, so the return inside it leaves the whole function. With no policy
    // selected, the status-filtered groups are returned untouched.
    return getSelectedPayrollPolicyFilterOptions()
        .ifEmpty {
            return allPayPeriodGroups
        }
        .let {
            allPayPeriodGroups.filterByPayrollPolicy(it)
        }
}

internal fun getPayPeriodsBySelectedStatusFilter(
    filters: List<FilterModel>,
    payPeriodType: PayPeriodType,
    timeCardHomeData: EmployeeTimeCardHome?,
): List<PayPeriod> {
    val flattenedFilteredPayPeriods =
        getGroupedPayPeriodsByStatusOptions(
            filters.getSelectedStatusFilterOptions(),
            timeCardHomeData,
        )

    // Single keeps at most the first period whose id list equals the requested one exactly, and
    // gives an empty list when none matches.
    return when (payPeriodType) {
        is PayPeriodType.Single ->
            flattenedFilteredPayPeriods
                .firstOrNull {
                    it.payPeriodIds == payPeriodType.payPeriodIds
                }
                ?.let { listOf(it) }
                .orEmpty()

        is PayPeriodType.All ->
            flattenedFilteredPayPeriods
    }
}

fun getGroupedPayPeriodsByStatusOptions(
    statuses: List<Status>,
    timeCardHomeData: EmployeeTimeCardHome?,
): List<PayPeriod> {
    // Null home data, or null grouped periods, yields an empty list.
    return timeCardHomeData?.groupedPayPeriods?.let {
        (it.flatMap { status -> status.periods }).filterByStatuses(statuses)
    }.orEmpty()
}

fun List<List<PayPeriodId>>.filterByPayrollPolicy(
    payrollPolicyFilterOptions: List<PayrollPolicy>,
): List<List<PayPeriodId>> {
    // Within each group, only ids matching any selected policy are kept. A group left with no ids
    // is removed entirely. For example, [a, b, c] with matches on a and c becomes [a, c].
    return mapNotNull { oldPayPeriodIds ->
        val newPayPeriodIds =
            oldPayPeriodIds.filter { payPeriodId ->
                payrollPolicyFilterOptions.any { payrollPolicyFilterOption ->
                    payPeriodId.matchesPolicyId(payrollPolicyFilterOption.id)
                }
            }

        newPayPeriodIds.ifEmpty { null }
    }
}

fun List<PayPeriod>.filterByStatuses(statuses: List<Status>): List<PayPeriod> {
    // Selecting no status applies no filtering. Otherwise the selected statuses are OR-ed, so
    // choosing Approved and Errors keeps any period that is approved or has errors.
    return if (statuses.isEmpty()) {
        this
    } else {
        filter { payPeriod ->
            statuses.any { status ->
                when (status) {
                    Status.Approved -> payPeriod.approved
                    Status.Corrections -> payPeriod.hasCorrections
                    Status.Errors -> payPeriod.hasErrors
                    Status.RequiresApproval -> payPeriod.requiresApproval
                }
            }
        }
    }
}

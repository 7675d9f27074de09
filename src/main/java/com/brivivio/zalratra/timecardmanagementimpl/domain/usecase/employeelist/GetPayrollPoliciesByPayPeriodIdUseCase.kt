/*
 * Builds the payroll policy filter options for a pay period type from the repository's cached home
 * data. For a single period, it keeps only the policies whose ids appear in the matching period's
 * policy ids. For All, it offers every policy type. Missing home data or no matching period gives
 * an empty option list.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.toFilterOption
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardManagementRepository

internal class GetPayrollPoliciesByPayPeriodIdUseCase(
    private val timeCardManagementRepository: TimeCardManagementRepository,
) {
    operator fun invoke(
        payPeriodType: PayPeriodType,
    ): FilterModel.PayrollPolicyFilter {
        val homeData = timeCardManagementRepository.timeCardHomeData
            ?: return FilterModel.PayrollPolicyFilter(options = emptyList())

        val payrollPolicies = when (payPeriodType) {
            is PayPeriodType.Single -> {
                val payPeriod = homeData.groupedPayPeriods
                    .flatMap { it.periods }
                    .find { it.payPeriodIds == payPeriodType.payPeriodIds }
                if (payPeriod != null) {
                    // The result keeps the order of policyTypes, not the period's policyIds order,
                    // and any id missing from policyTypes is dropped.
                    homeData.policyTypes
                        .filter { payPeriod.policyIds.contains(it.id) }
                        .map { it.toFilterOption() }
                } else {
                    emptyList()
                }
            }
            is PayPeriodType.All -> {
                homeData.policyTypes.map { it.toFilterOption() }
            }
        }

        return FilterModel.PayrollPolicyFilter(
            options = payrollPolicies,
        )
    }
}

/*
 * Builds pay-period chips (id plus start and end date) from one of three sources: the cached home
 * data filtered by policy, a fetched employee time card, or the user's own time card. The methods
 * share no state apart from the repository. The cached path reads timeCardHomeData synchronously,
 * so it returns an empty list until that data is loaded. Both suspend paths turn a failed fetch
 * into an empty list.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.timecardpager

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timecard.PayPeriodChip
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardManagementRepository

internal class GetPayPeriodChipsUseCase(
    private val timeCardManagementRepository: TimeCardManagementRepository,
) {

    fun getWithoutSearch(payPeriodId: PayPeriodId): List<PayPeriodChip> {
        val timeCardHomeData =
            timeCardManagementRepository.timeCardHomeData ?: return emptyList()
        val selectedPolicy = timeCardHomeData.policyTypes.firstOrNull { policy ->
            payPeriodId.matchesPolicyId(policy.id)
        }

        if (selectedPolicy == null) {
            return emptyList()
        }

        // Periods from every group are flattened into one list in group order, and only those
        // linked to the selected policy are kept.
        val filteredPayPeriods = timeCardHomeData.groupedPayPeriods
            .flatMap { it.periods }
            .filter { payPeriod ->
                payPeriod.policyIds.contains(selectedPolicy.id)
            }

        // A period can hold ids for several policies, so each chip takes the id that matches the
        // selected policy. A period with no such id is dropped. The lambda's payPeriodId shadows
        // the method parameter.
        return filteredPayPeriods.mapNotNull { payPeriod ->
            val payPeriodId = payPeriod.payPeriodIds
                .firstOrNull { it.matchesPolicyId(selectedPolicy.id) }
                ?: return@mapNotNull null

            PayPeriodChip(
                payPeriodId = payPeriodId,
                startDate = payPeriod.startDate,
                endDate = payPeriod.endDate,
            )
        }
    }

    suspend fun getWithSearch(employeeAndCompanyId: EmployeeAndCompanyId): List<PayPeriodChip> {
        // A failed result and a missing card both give an empty list, and orEmpty does the same
        // for null payPeriodDetails.
        val employeeTimeCard = timeCardManagementRepository.getEmployeeTimeCard(
            null,
            employeeAndCompanyId,
        ).getOrNull() ?: return emptyList()

        return employeeTimeCard.payPeriodDetails.orEmpty().map { payPeriodDetail ->
            PayPeriodChip(
                payPeriodId = payPeriodDetail.payPeriodId,
                startDate = payPeriodDetail.startDate,
                endDate = payPeriodDetail.endDate,
            )
        }
    }

    suspend fun getForMyTimecard(): List<PayPeriodChip> {
        val employeeTimeCard =
            timeCardManagementRepository.getMyTimeCard(null).getOrNull() ?: return emptyList()

        return employeeTimeCard.payPeriodDetails.orEmpty().map { payPeriodDetail ->
            PayPeriodChip(
                payPeriodId = payPeriodDetail.payPeriodId,
                startDate = payPeriodDetail.startDate,
                endDate = payPeriodDetail.endDate,
            )
        }
    }
}

/*
 * Builds the data a time entry form needs. It loads the employee's time card for the pay period,
 * picks the entry type, then fetches cost center assignments and wraps them with the card's
 * settings and per-day permissions. When no card exists or no entry type can be chosen, it logs a
 * warning and returns a GeneralDomainError. A failure from the assignments lookup passes through
 * unchanged via Result.map.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.error.GeneralDomainError
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetSelectedCostCenterAssignmentsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.form.TimeEntryFormData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetEmployeeTimeCardUseCase

internal class GetTimeEntryFormDataUseCase(
    private val getEmployeeTimeCardUseCase: GetEmployeeTimeCardUseCase,
    private val getSelectedCostCenterAssignmentsUseCase: GetSelectedCostCenterAssignmentsUseCase
) {

    /**
     * punchType may be null; costCenterIds and isEdit are used only as arguments to the cost
     * center lookup.
     */
    suspend operator fun invoke(
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
        punchType: PunchType?,
        costCenterIds: List<String>,
        isEdit: Boolean
    ): Result<TimeEntryFormData> {
        val timeCard = getEmployeeTimeCardUseCase.getTimeCard(payPeriodId, employeeAndCompanyId)

        if (timeCard == null) {
            Logger.warning(
                message = "GetTimeEntryFormDataUseCase: timeCard is null",
                category = LogCategory.TimeCardManagement
            )
            return Result.failure(GeneralDomainError())
        }

        val settings = timeCard.settings

        // Fall back to the first allowed entry type when none is requested
        val type = punchType ?: settings.allowedTimeEntryTypes.firstOrNull()

        // An explicit punchType still fails here when the allowed list is empty, and the type is
        // never checked against that list. For example, a requested type with no allowed types
        // fails, while a requested type absent from a non-empty list is accepted.
        if (settings.allowedTimeEntryTypes.isEmpty() || type == null) {
            Logger.warning(
                message = "allowedTimeEntryTypes is empty array for allowed TimeEntryTypes",
                category = LogCategory.TimeCardManagement
            )
            return Result.failure(GeneralDomainError())
        }

        return getSelectedCostCenterAssignmentsUseCase(
            employeeAndCompanyId.employeeId,
            employeeAndCompanyId.companyId,
            costCenterIds,
            isEdit
        ).map { assignments ->
            TimeEntryFormData(
                type,
                assignments,
                settings,
                settings.allowTransfers,
                timeCard.daysWorked.associate { it.date to it.permissions }
            )
        }
    }
}

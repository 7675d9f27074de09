/*
 * Declares employee time card management reads: the caller's own card and another employee's card
 * for an optional pay period, and the home summary for an employee level and payroll policy ids.
 * The interface also stands for twelve use cases covering recent employee searches, time card
 * lists, search, payroll lock checks and pay adjustment availability, so one implementation backs
 * all of them.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeLevel
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeTimeCardHome
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeTimeCard
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.CanEditInPayrollLockoutUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.DeleteEmployeeRecentSearchUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetPayAdjustmentAvailabilityUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetRecentEmployeeSearchUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.IsPayrollLockedUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.RefreshRecentSearchesEmployeeDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.SaveEmployeeRecentSearchUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.SearchEmployeeTimeCardUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.UpdateEmployeeRecentSearchDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.employeelist.FetchEmployeeTimeCardsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.employeelist.GetEmployeeTimeCardsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.home.GetEmployeeTimeCardHomeUseCase

/**
 * Kotlin subtyping makes any instance of this repository usable as each of the twelve listed
 * use-case types, with no wrapper per use case.
 */
internal interface TimeCardManagementRepository :
    SaveEmployeeRecentSearchUseCase,
    DeleteEmployeeRecentSearchUseCase,
    UpdateEmployeeRecentSearchDataUseCase,
    GetRecentEmployeeSearchUseCase,
    RefreshRecentSearchesEmployeeDataUseCase,
    GetEmployeeTimeCardHomeUseCase,
    GetEmployeeTimeCardsUseCase,
    FetchEmployeeTimeCardsUseCase,
    IsPayrollLockedUseCase,
    GetPayAdjustmentAvailabilityUseCase,
    CanEditInPayrollLockoutUseCase,
    SearchEmployeeTimeCardUseCase {

    /**
     * Not suspending, and gives EmployeeTimeCardHome directly rather than a Result, unlike
     * getEmployeeTimeCardHome below; null before the first load and after a failed one.
     */
    val timeCardHomeData: EmployeeTimeCardHome?

    suspend fun getMyTimeCard(
        payPeriodId: PayPeriodId?
    ): Result<EmployeeTimeCard>

    /**
     * Uses the same nullable payPeriodId as getMyTimeCard, with an explicit EmployeeAndCompanyId
     * for the employee whose card is requested.
     */
    suspend fun getEmployeeTimeCard(
        payPeriodId: PayPeriodId?,
        employeeAndCompanyId: EmployeeAndCompanyId
    ): Result<EmployeeTimeCard>

    /**
     * payrollPolicyIds is a list, so several policies or none can be passed. forceRefresh is given
     * on each call rather than held as a property here.
     */
    suspend fun getEmployeeTimeCardHome(
        employeeLevel: EmployeeLevel,
        payrollPolicyIds: List<String>,
        forceRefresh: Boolean
    ): Result<EmployeeTimeCardHome>
}

/*
 * Declares time card access for a pay period: a Flow of card states for a list of employees, a
 * suspend fetch of one card, a cache reset, and approval of time entries or adjustments. Each
 * approval carries log data and returns Result<Unit>.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeTimeCardFetchResult
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.FetchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardApprovals
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging.TimeCardApprovalLogData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timecard.TimeCardState
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetEmployeeTimeCardUseCase
import kotlinx.coroutines.flow.Flow

/**
 * Also a GetEmployeeTimeCardUseCase, so an instance can be injected wherever that use case is
 * expected.
 */
internal interface EmployeeTimeCardRepository : GetEmployeeTimeCardUseCase {
    fun getTimeCards(
        payPeriodId: PayPeriodId,
        employeeAndCompanyIds: List<EmployeeAndCompanyId>
    ): Flow<List<TimeCardState>>

    /**
     * fetchType is typed as FetchType.FirstPage, so the compiler rejects any other FetchType here.
     */
    suspend fun fetchTimeCard(
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
        fetchType: FetchType.FirstPage,
        isMyTimeCardView: Boolean
    ): EmployeeTimeCardFetchResult

    fun clearCache()

    suspend fun approveTimeCardTimeEntries(
        timeEntryApprovals: TimeCardApprovals.TimeEntry,
        logData: TimeCardApprovalLogData
    ): Result<Unit>

    suspend fun approveTimeCardAdjustments(
        adjustmentApprovals: TimeCardApprovals.Adjustment,
        logData: TimeCardApprovalLogData
    ): Result<Unit>
}

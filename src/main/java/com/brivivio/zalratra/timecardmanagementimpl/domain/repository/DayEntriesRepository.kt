/*
 * Declares how one employee's day is read and changed: a Flow of shifts for a date, a suspend load
 * that reports only success or failure, the employee's time zone, and deletions, cancellation and
 * status updates of entries and corrections. Every method declared here except updateCorrection
 * takes isMyTimeCardView, which callers must pass on each call.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.schedule.Shift
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.CreateAddEditTimeCorrectionUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.CreateRemoveTimeCorrectionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

/**
 * Extending both correction use-case interfaces lets an instance of this repository be passed
 * wherever either use case is expected.
 */
internal interface DayEntriesRepository : CreateAddEditTimeCorrectionUseCase, CreateRemoveTimeCorrectionUseCase {
    fun getEmployeeShifts(
        employeeAndCompanyId: EmployeeAndCompanyId,
        date: LocalDate,
        isMyTimeCardView: Boolean
    ): Flow<List<Shift>>

    /**
     * Returns no shifts. The only List<Shift> declared here comes from getEmployeeShifts, so
     * callers collect that Flow to get the data.
     */
    suspend fun fetchDayShifts(
        employeeAndCompanyId: EmployeeAndCompanyId,
        date: LocalDate,
        forceFetch: Boolean,
        isMyTimeCardView: Boolean
    ): Result<Unit>

    suspend fun getEmployeeTimeZone(
        employeeAndCompanyId: EmployeeAndCompanyId,
        isMyTimeCardView: Boolean
    ): TimeZone

    suspend fun deletePayTypeEntry(
        employeeAndCompanyId: EmployeeAndCompanyId,
        entryId: String,
        isMyTimeCardView: Boolean
    ): Result<Unit>

    suspend fun deleteAdjustment(
        employeeAndCompanyId: EmployeeAndCompanyId,
        adjustmentId: String,
        isMyTimeCardView: Boolean
    ): Result<Unit>

    suspend fun deleteTimeEntry(
        companyId: String,
        timeEntryId: String,
        isMyTimeCardView: Boolean
    ): Result<Unit>

    /**
     * All listed ids go in one call with one Result, so a failure does not show which id failed.
     */
    suspend fun deleteTimeDurationEntry(
        companyId: String,
        entryIds: List<String>,
        isMyTimeCardView: Boolean
    ): Result<Unit>

    suspend fun cancelCorrection(
        employeeAndCompanyId: EmployeeAndCompanyId,
        correctionId: String,
        isMyTimeCardView: Boolean
    ): Result<Unit>

    suspend fun updateCorrection(
        companyId: String,
        correctionId: String,
        status: CorrectionStatus,
        supervisorComment: String? = null
    ): Result<Unit>
}

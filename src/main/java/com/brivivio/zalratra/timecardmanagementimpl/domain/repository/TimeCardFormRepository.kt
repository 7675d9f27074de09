/*
 * Declares the writes behind time card entry forms: creating, fetching and editing time entries,
 * duration entries, pay type entries and adjustments, plus paged flat and piece rate adjustments.
 * Each write suspends and reports its outcome as a Result. Time entry, pay type entry and
 * adjustment edits each have two overloads: one takes the old and updated object or an id with
 * submit data, and the other takes a single edit-data object.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PaginatedItems
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayLevelType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.AdjustmentSubmitData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.AdjustmentEntryEditData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.PayTypeEntryEditData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.TimeEntryEditData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeEntry
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.MultipleTimeEntriesItem
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntry
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.ClearRateAdjustmentsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.FetchFlatRateAdjustmentsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.FetchPieceRateAdjustmentsUseCase
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/**
 * Also implements the flat and piece rate fetch use cases and the rate clearing use case, so an
 * instance can be injected as any of the three.
 */
internal interface TimeCardFormRepository :
    FetchFlatRateAdjustmentsUseCase,
    FetchPieceRateAdjustmentsUseCase,
    ClearRateAdjustmentsUseCase {

    /**
     * Each Flow emits PaginatedItems rather than a plain list, and flat and piece rate adjustments
     * are paged in separate typed streams.
     */
    val flatRateAdjustments: Flow<PaginatedItems<RateAdjustment.Flat>>
    val pieceRateAdjustments: Flow<PaginatedItems<RateAdjustment.Piece>>

    /**
     * Unlike createTimeEntry, this takes no EmployeeAndCompanyId or isMyTimeCardView. One note,
     * one costCenterIds list and one optional recurrence are given for the whole list of entries.
     */
    suspend fun createMultipleTimeEntries(
        entries: List<MultipleTimeEntriesItem>,
        note: String?,
        costCenterIds: List<String>,
        recurrence: Recurrence?
    ): Result<Unit>

    /**
     * relativeTimeEntry is a LocalDateTime, which carries no time zone or offset.
     */
    suspend fun createTimeEntry(
        employeeAndCompanyId: EmployeeAndCompanyId,
        relativeTimeEntry: LocalDateTime,
        punchType: PunchType,
        note: String?,
        costCenterIds: List<String>,
        isMyTimeCardView: Boolean
    ): Result<Unit>

    /**
     * Returns the same PayTypeEntry type that the first editPayTypeEntry overload takes as
     * oldPayTypeEntry.
     */
    suspend fun fetchPayTypeEntry(
        employeeAndCompanyId: EmployeeAndCompanyId,
        payTypeEntryId: String,
        isMyTimeCardView: Boolean
    ): Result<PayTypeEntry>

    /**
     * duration is a kotlin.time Duration, sent as fractional hours. applyToOvertime is
     * nullable, so it may be left unset. payPeriodId is required here and in both editPayTypeEntry
     * overloads.
     */
    suspend fun createPayTypeEntry(
        employeeAndCompanyId: EmployeeAndCompanyId,
        date: LocalDate,
        costCenterIds: List<String>,
        duration: Duration,
        payLevelType: PayLevelType?,
        payTypeId: String,
        applyToOvertime: Boolean?,
        note: String?,
        isMyTimeCardView: Boolean,
        payPeriodId: PayPeriodId,
    ): Result<Unit>

    suspend fun createAdjustment(
        employeeAndCompanyId: EmployeeAndCompanyId,
        adjustment: AdjustmentSubmitData,
        isMyTimeCardView: Boolean
    ): Result<Unit>

    suspend fun editTimeEntry(
        companyId: String,
        oldEntry: TimeEntry,
        updatedEntry: TimeEntry,
        isMyTimeCardView: Boolean
    ): Result<Unit>

    suspend fun editTimeEntry(
        companyId: String,
        entryEditData: TimeEntryEditData,
        isMyTimeCardView: Boolean
    ): Result<Unit>

    /**
     * The only edit here without a second overload. It is also the only method here with
     * isMyTimeCardView second, rather than last or second to last.
     */
    suspend fun editTimeDurationEntry(
        id: String,
        isMyTimeCardView: Boolean,
        employeeAndCompanyId: EmployeeAndCompanyId,
        relativeDate: LocalDate,
        duration: Duration,
        costCenterIds: List<String>,
        note: String?
    ): Result<Unit>

    suspend fun editPayTypeEntry(
        employeeAndCompanyId: EmployeeAndCompanyId,
        oldPayTypeEntry: PayTypeEntry,
        updatedPayTypeEntry: PayTypeEntry,
        isMyTimeCardView: Boolean,
        payPeriodId: PayPeriodId
    ): Result<Unit>

    suspend fun editPayTypeEntry(
        employeeAndCompanyId: EmployeeAndCompanyId,
        entryEditData: PayTypeEntryEditData,
        isMyTimeCardView: Boolean,
        payPeriodId: PayPeriodId
    ): Result<Unit>

    /**
     * Takes the same AdjustmentSubmitData as createAdjustment, plus an id.
     */
    suspend fun editAdjustment(
        id: String,
        employeeAndCompanyId: EmployeeAndCompanyId,
        adjustment: AdjustmentSubmitData,
        isMyTimeCardView: Boolean
    ): Result<Unit>

    suspend fun editAdjustment(
        employeeAndCompanyId: EmployeeAndCompanyId,
        entryEditData: AdjustmentEntryEditData,
        isMyTimeCardView: Boolean
    ): Result<Unit>
}

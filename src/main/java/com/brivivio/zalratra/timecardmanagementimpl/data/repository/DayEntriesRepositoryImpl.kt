/*
 * Wraps the time and scheduling remote APIs behind the day-entries repository: corrections,
 * deletions and employee info go to TimeApi, and shifts come from SchedulingApi. Every call runs
 * inside apiCall, and every write then chains invalidateCacheOnSuccess and logFailure, so the
 * refresh repository is told only after a success. Two pieces of instance state are shared: the
 * cached time zone with its owner, and a state flow of shifts keyed by employee and date.
 * fetchDayShifts fills that flow and getEmployeeShifts only reads it, so the flow stays empty for
 * a key until a fetch for that key succeeds.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.base.Formats
import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.utils.toJsonDiffPatchBody
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.EmployeeInfoDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.corrections.CreateTimeCardCorrectionRequestDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.CorrectionTypeDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.toDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch.toDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.schedule.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry.RemoveTimeEntriesDto
import com.brivivio.zalratra.timecardmanagementimpl.data.remote.SchedulingApi
import com.brivivio.zalratra.timecardmanagementimpl.data.remote.TimeApi
import com.brivivio.zalratra.timecardmanagementimpl.data.utils.JsonDiffUtils
import com.brivivio.zalratra.timecardmanagementimpl.data.utils.createContextLogAttribute
import com.brivivio.zalratra.timecardmanagementimpl.data.utils.logApiFailure
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.schedule.Shift
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.DayEntriesRepository
import kotlin.reflect.KFunction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.plus

internal class DayEntriesRepositoryImpl(
    private val timeApi: TimeApi,
    private val schedulingApi: SchedulingApi,
    private val dataNeedsRefreshRepository: DataNeedsRefreshRepository,
) : DayEntriesRepository {

    /**
     * Holds the zone of the employee last fetched by fetchEmployeeInfo. It is reused only for
     * that same employee and company; any other one fetches its own zone.
     */
    private var ianaTimeZone: String? = null
    /**
     * Always set together with ianaTimeZone in fetchEmployeeInfo, and compared with == in
     * getEmployeeTimeZone before the cached zone is reused.
     */
    private var ianaTimeZoneOwner: EmployeeAndCompanyId? = null

    override suspend fun getEmployeeTimeZone(
        employeeAndCompanyId: EmployeeAndCompanyId,
        isMyTimeCardView: Boolean,
    ): TimeZone {
        // The property is copied to a local first because Kotlin cannot smart-cast a mutable
        // property to non-null.
        val timeZone = ianaTimeZone
        if(timeZone != null && ianaTimeZoneOwner == employeeAndCompanyId) return TimeZone.of(timeZone)

        // When the fetch fails, or the response has no zone, the device's default zone id is used.
        // That fallback is not cached, so the next call fetches again. TimeZone.of throws for an
        // id it does not recognize.
        return (fetchEmployeeInfo(employeeAndCompanyId, isMyTimeCardView)
            .getOrNull()?.ianaTimeZone
            ?: TimeZone.currentSystemDefault().id)
            .let { TimeZone.of(it) }
    }

    override suspend fun updateCorrection(
        companyId: String,
        correctionId: String,
        status: CorrectionStatus,
        supervisorComment: String?
    ): Result<Unit> {
        // This is one of only two writes whose failure is converted with mapToDomainError. The
        // conversion runs after logFailure, so the log still sees the raw exception.
        return apiCall {
            // The context is fixed to false here rather than taken from the caller, because this
            // method has no view flag.
            val logAttribute = createContextLogAttribute(isMyTimeCardView = false)
            // Builds a JSON diff patch holding the correction id, the new status and the optional
            // supervisor comment.
            val payload = JsonDiffUtils.createCorrectionPatchUpdateJson(
                correctionId = correctionId, status = status, supervisorComment = supervisorComment
            ).toJsonDiffPatchBody()

            timeApi.updateTimeCardCorrection(
                companyId = companyId, requestBody = payload, logAttributes = logAttribute
            )
        }.invalidateCacheOnSuccess(dataNeedsRefreshRepository)
            .logFailure("Failed to update correction - CorrectionStatus#${status.rawValue}", ::updateCorrection)
            .let { result ->
                val error = result.exceptionOrNull()
                if (error != null) Result.failure(error.mapToDomainError()) else result
            }
            .mapToUnit()
    }

    /**
     * Deletes one time entry by id; unlike pay types and adjustments, the request is scoped only
     * by company.
     */
    override suspend fun deleteTimeEntry(
        companyId: String,
        timeEntryId: String,
        isMyTimeCardView: Boolean,
    ): Result<Unit> {
        return apiCall {
            val logAttribute = createContextLogAttribute(isMyTimeCardView)
            timeApi.deleteTimeEntry(
                companyId = companyId, timeEntryId = timeEntryId, logAttributes = logAttribute
            )
        }.invalidateCacheOnSuccess(dataNeedsRefreshRepository)
        .logFailure("Failed to delete time entry", ::deleteTimeEntry)
    }

    /**
     * All ids go in one request wrapped in RemoveTimeEntriesDto; an empty list is still sent as a
     * request.
     */
    override suspend fun deleteTimeDurationEntry(
        companyId: String,
        entryIds: List<String>,
        isMyTimeCardView: Boolean
    ): Result<Unit> {
        return apiCall {
            val removeDto = RemoveTimeEntriesDto(entryIds)
            val logAttribute = createContextLogAttribute(isMyTimeCardView)
            timeApi.deleteTimeEntries(
                companyId = companyId, body = removeDto, logAttributes = logAttribute
            )
        }.invalidateCacheOnSuccess(dataNeedsRefreshRepository)
            .logFailure("Failed to delete time entry", ::deleteTimeDurationEntry)
    }

    /**
     * Pay type entries are addressed by company, employee and entry id together.
     */
    override suspend fun deletePayTypeEntry(
        employeeAndCompanyId: EmployeeAndCompanyId,
        entryId: String,
        isMyTimeCardView: Boolean
    ): Result<Unit> {
        return apiCall {
            val companyId = employeeAndCompanyId.companyId
            val employeeId = employeeAndCompanyId.employeeId
            val logAttribute = createContextLogAttribute(isMyTimeCardView)
            timeApi.deletePayTypeEntry(
                companyId = companyId, employeeId = employeeId, payTypeEntryId = entryId,
                logAttributes = logAttribute
            )
        }.invalidateCacheOnSuccess(dataNeedsRefreshRepository)
            .logFailure("Failed to delete pay type entry", ::deletePayTypeEntry)
    }

    override suspend fun fetchDayShifts(
        employeeAndCompanyId: EmployeeAndCompanyId,
        date: LocalDate,
        forceFetch: Boolean,
        isMyTimeCardView: Boolean
    ): Result<Unit> {

        // A key counts as cached even when its list is empty, so a day with no shifts is not
        // requested again unless forceFetch is set. A cache hit returns success without any
        // network call.
        if(!forceFetch && areShiftsCachedAlready(employeeAndCompanyId, date))
            return Result.success(Unit)

        // The range covers the whole day: from its start up to the start of the next day.
        val startDateTime = date.atTime(0, 0).format()
        // The next day comes from plus on a calendar day, so the last day of a month ends at
        // midnight on the first of the next month.
        val endDateTimeExclusively = date.plus(1, DateTimeUnit.DAY).atTime(0, 0).format()

        return apiCall {
            val companyId = employeeAndCompanyId.companyId
            val employeeId = employeeAndCompanyId.employeeId
            // With start S and end E this yields "startDateTime ge 'S' and startDateTime lt 'E'".
            // Shifts are therefore chosen by their start time only, and a shift that began the
            // evening before is left out.
            val entryRangeFilter = createRangeFilter("startDateTime", startDateTime, endDateTimeExclusively)
            val logAttribute = createContextLogAttribute(isMyTimeCardView)
            val shifts = schedulingApi.fetchShifts(
                companyId = companyId, employeeId = employeeId,
                filter = entryRangeFilter, include = "breaks",
                logAttributes = logAttribute
            )

            // update swaps in a new map atomically, adding the key or overwriting it on a forced
            // fetch. Because it is a new map, the state flow emits and getEmployeeShifts
            // collectors see it. If the call fails, this line never runs and the old cache stays.
            cachedShifts.update { state ->
                state + (CachedShiftsKey(employeeAndCompanyId, date) to shifts.map { it.toDomain() })
            }

        }.logFailure("Failed to fetch day shifts", ::fetchDayShifts).mapToUnit()
    }

    /**
     * Never triggers a request: until fetchDayShifts succeeds for this key, the flow emits an
     * empty list. distinctUntilChanged stops re-emission when only other keys in the map change.
     */
    override fun getEmployeeShifts(
        employeeAndCompanyId: EmployeeAndCompanyId,
        date: LocalDate,
        isMyTimeCardView: Boolean
    ): Flow<List<Shift>> {
        // Emits the cached shifts of the given employee and day.
        return cachedShifts.map { state ->
            state[CachedShiftsKey(employeeAndCompanyId, date)].orEmpty()
        }.distinctUntilChanged()
    }

    /**
     * Adjustments, like pay type entries, are deleted by company, employee and adjustment id.
     */
    override suspend fun deleteAdjustment(
        employeeAndCompanyId: EmployeeAndCompanyId,
        adjustmentId: String,
        isMyTimeCardView: Boolean,
    ): Result<Unit> {
        return apiCall {
            val companyId = employeeAndCompanyId.companyId
            val employeeId = employeeAndCompanyId.employeeId
            val logAttribute = createContextLogAttribute(isMyTimeCardView)
            timeApi.deleteAdjustment(
                companyId = companyId, employeeId = employeeId,
                adjustmentId = adjustmentId, logAttributes = logAttribute
            )
        }.invalidateCacheOnSuccess(dataNeedsRefreshRepository)
            .logFailure("Failed to delete adjustment", ::deleteAdjustment)
    }

    /**
     * Only a successful response touches the cache. If that response has a null zone, the null is
     * stored and the owner is set anyway. getEmployeeTimeZone then finds no zone and fetches
     * again.
     */
    private suspend fun fetchEmployeeInfo(
        employeeAndCompanyId: EmployeeAndCompanyId,
        isMyTimeCardView: Boolean,
    ): Result<EmployeeInfoDto> {
        return apiCall {
            val logAttribute = createContextLogAttribute(isMyTimeCardView)
            timeApi.getEmployeeInfo(
                companyId = employeeAndCompanyId.companyId, employeeId = employeeAndCompanyId.employeeId,
                logAttributes = logAttribute
            )
        }.onSuccess { employeeInfoDto ->
            ianaTimeZone = employeeInfoDto.ianaTimeZone
            ianaTimeZoneOwner = employeeAndCompanyId
        }

    }

    /**
     * Builds a half-open range filter: ge includes the start value and lt excludes the end value.
     * Both values are wrapped in single quotes.
     */
    private fun createRangeFilter(fieldName: String, startRangeValue: String, endRangeExclusiveValue: String) =
        "$fieldName ge '${startRangeValue}' and $fieldName lt '${endRangeExclusiveValue}'"

    /**
     * Tags the failure with this class's name and the calling function's reference. The callers
     * treat the return value as the same Result, chaining mapToUnit or returning it directly.
     */
    private fun <T> Result<T>.logFailure(humanReadableMessage: String, sourceFunctionRef: KFunction<*>) =
        logApiFailure("DayEntriesRepositoryImpl", humanReadableMessage, sourceFunctionRef)

    /**
     * Sends the same patch as updateCorrection with a Cancelled status and no supervisor comment.
     * It uses the caller's view flag, and its failures are not mapped to domain errors.
     */
    override suspend fun cancelCorrection(
        employeeAndCompanyId: EmployeeAndCompanyId,
        correctionId: String,
        isMyTimeCardView: Boolean
    ): Result<Unit> {
        return apiCall {
            val logAttribute = createContextLogAttribute(isMyTimeCardView)
            val companyId = employeeAndCompanyId.companyId
            val payload = JsonDiffUtils.createCorrectionPatchUpdateJson(
                correctionId = correctionId,
                status = CorrectionStatus.Cancelled
            ).toJsonDiffPatchBody()

            timeApi.updateTimeCardCorrection(
                companyId = companyId, requestBody = payload, logAttributes = logAttribute
            )
        }.invalidateCacheOnSuccess(dataNeedsRefreshRepository)
        .logFailure("Failed to cancel correction", ::cancelCorrection)
        .mapToUnit()
    }

    override suspend fun createAddTimeCorrection(
        employeeAndCompanyId: EmployeeAndCompanyId,
        correctionType: CorrectionType,
        employeeNote: String?,
        requestComment: String?,
        punchEventTime: LocalDateTime,
        costCenterIds: List<String>,
        punchType: PunchType,
        entryId: String?,
        missedPunchId: String?,
        isMyTimeCardView: Boolean,
    ): Result<Unit> {

        // The zone is resolved before apiCall because formatting the punch time needs it. This may
        // cost an extra employee-info request, and it can never fail, since getEmployeeTimeZone
        // falls back to the device zone.
        val timeZone = getEmployeeTimeZone(employeeAndCompanyId, isMyTimeCardView)
        return apiCall {
            val logAttribute = createContextLogAttribute(isMyTimeCardView)
            val companyId = employeeAndCompanyId.companyId
            val employeeId = employeeAndCompanyId.employeeId
            // punchEventTime is formatted with the offset of the employee's zone rather than the
            // device's. The same wall-clock time is therefore sent as a different instant for
            // employees in different zones.
            val payload = CreateTimeCardCorrectionRequestDto(
                companyId = companyId,
                employeeId = employeeId,
                punchEventTime = punchEventTime.format(Formats.Zoned.Offset, timeZone),
                correctionType = correctionType.toDto(),
                timeEntryId = entryId,
                punchType = punchType.toDto(),
                employeeNote = employeeNote,
                requestComment = requestComment,
                costCenterIds = costCenterIds,
                missedPunchId = missedPunchId,
            )

            timeApi.createTimeCardCorrection(
                companyId = companyId, body = payload, logAttributes = logAttribute
            )
        }.invalidateCacheOnSuccess(dataNeedsRefreshRepository)
            .logFailure("Failed to create add time correction", ::createAddTimeCorrection)
            .let { result ->
                val error = result.exceptionOrNull()
                if (error != null) Result.failure(error.mapToDomainError()) else result
            }
            .mapToUnit()
    }

    override suspend fun createRemoveTimeCorrection(
        employeeAndCompanyId: EmployeeAndCompanyId,
        punchGuid: String,
        note: String?,
        isMyTimeCardView: Boolean
    ): Result<Unit> {
        return apiCall {
            val logAttribute = createContextLogAttribute(isMyTimeCardView)
            val companyId = employeeAndCompanyId.companyId
            val employeeId = employeeAndCompanyId.employeeId
            // A remove request fixes the type to RemoveTime and sends punchGuid as timeEntryId and
            // the note as requestComment. Every other optional field is null.
            val payload = CreateTimeCardCorrectionRequestDto(
                companyId = companyId,
                employeeId = employeeId,
                punchEventTime = null,
                correctionType = CorrectionTypeDto.RemoveTime,
                timeEntryId = punchGuid,
                punchType = null,
                employeeNote = null,
                requestComment = note,
                costCenterIds = null,
                missedPunchId = null,
            )

            timeApi.createTimeCardCorrection(
                companyId = companyId, body = payload, logAttributes = logAttribute
            )
        }.invalidateCacheOnSuccess(dataNeedsRefreshRepository)
            .logFailure("Failed to create remove time correction", ::createRemoveTimeCorrection)
    }


    /**
     * Reads the current snapshot with value, so the check is not atomic with the later update. Two
     * concurrent fetches can both reach the network, and the later write wins.
     */
    private fun areShiftsCachedAlready(employeeAndCompanyId: EmployeeAndCompanyId, date: LocalDate) =
        cachedShifts.value.containsKey(CachedShiftsKey(employeeAndCompanyId, date))

    /**
     * Keys are only ever added or overwritten and never removed, so each employee-and-date pair
     * fetched stays in memory for this instance's lifetime.
     */
    private val cachedShifts = MutableStateFlow<Map<CachedShiftsKey, List<Shift>>>(mapOf())

}

/**
 * Used to put the status into updateCorrection's failure log message. The when is an expression,
 * so a new status must get its own branch here before the code compiles.
 */
internal val CorrectionStatus.rawValue: String
    get() = when (this) {
        CorrectionStatus.Approved -> "approved"
        CorrectionStatus.Denied -> "denied"
        CorrectionStatus.Cancelled -> "cancelled"
    }

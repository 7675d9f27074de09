/*
 * Creates and edits time entries, duration entries, pay type entries and adjustments, and pages
 * through flat and piece rate adjustments for the time card form. Each network call runs inside
 * apiCall. Its failure is replaced by mapToDomainError's result, write calls then pass through
 * invalidateCacheOnSuccess with dataNeedsRefreshRepository, and every public method ends in
 * logApiFailure with its own function reference. Edits are sent as JSON diff patches computed
 * between an old and an updated entry. The EntryEditData overloads build a placeholder old entry
 * and delegate to the diff overloads. Rate adjustments are kept in two StateFlows: Refresh
 * restarts them from their default state, LoadMore continues from the current one, and
 * clearAdjustments resets both.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.coredata.api.totalCountHeaderOrNull
import com.brivivio.zalratra.coredata.remote.error.ApiDataErrorResult
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.utils.toJsonDiffPatchBody
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.costcentersapi.domain.model.FetchMode
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.RecordOriginTypeDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.AdjustmentDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.RateAdjustmentTypeDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.toDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.toFlatDomain
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.toPieceDomain
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.event.CreatePayTypeEntryRequestDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.event.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry.CreateMultipleTimeEntriesRequestDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry.CreateTimeEntryRequestDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry.EditTimeEntryDurationRequestDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry.toData
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.toData
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.toSecondsDto
import com.brivivio.zalratra.timecardmanagementimpl.data.remote.TimeApi
import com.brivivio.zalratra.timecardmanagementimpl.data.remote.TimeCardManagementApi
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.TimeCardManagementStorage
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.TimeCardManagementStorageKeys
import com.brivivio.zalratra.timecardmanagementimpl.data.utils.EntryEditDiffFaker
import com.brivivio.zalratra.timecardmanagementimpl.data.utils.JsonDiffUtils
import com.brivivio.zalratra.timecardmanagementimpl.data.utils.createContextLogAttribute
import com.brivivio.zalratra.timecardmanagementimpl.data.utils.logApiFailure
import com.brivivio.zalratra.timecardmanagementimpl.data.utils.typed
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PaginatedItems
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayLevelType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.RateAdjustmentType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.Adjustment
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.AdjustmentSubmitData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.copyAndIncrement
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.AdjustmentEntryEditData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.EntryEditData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.PayTypeEntryEditData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.TimeEntryEditData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeEntry
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.SegmentType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.MultipleTimeEntriesItem
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntry
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardFormRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetTimeCardSettingsUseCase
import kotlin.reflect.KFunction
import kotlin.reflect.KSuspendFunction3
import kotlin.reflect.KSuspendFunction4
import kotlin.reflect.KSuspendFunction5
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import retrofit2.Response

/**
 * This page size goes to PaginatedItems.create for the starting state of both the flat list and
 * the piece list.
 */
private const val RATE_ADJUSTMENT_PAGE_LIMIT = 25

/**
 * timeApi is internal, not private, because the top-level fetchRateAdjustmentsPage reaches it
 * through repository.timeApi.
 */
internal class TimeCardFormRepositoryImpl(
    internal val timeApi: TimeApi,
    private val timeCardManagementApi: TimeCardManagementApi,
    private val timeCardManagementStorage: Storage<TimeCardManagementStorageKeys>,
    private val dataNeedsRefreshRepository: DataNeedsRefreshRepository,
    private val getTimeCardSettingsUseCase: GetTimeCardSettingsUseCase,
) : TimeCardFormRepository {

    // Flat Rate Adjustments
    private val defaultFlatRateAdjustments = PaginatedItems.create<RateAdjustment.Flat>(RATE_ADJUSTMENT_PAGE_LIMIT)
    /**
     * Holds the accumulated flat adjustments. It is written only by a successful flat fetch and by
     * clearAdjustments.
     */
    private val _flatRateAdjustments = MutableStateFlow(defaultFlatRateAdjustments)
    /**
     * This is a read-only view of the flat list. fetchFlatRateAdjustments reads its current value
     * to continue paging on LoadMore.
     */
    override val flatRateAdjustments = _flatRateAdjustments.asStateFlow()

    /**
     * Picks a starting state and fetches the next page from that state's pagination info. On
     * success the combined result replaces the stored list. For example, Refresh followed by
     * LoadMore makes the second call start from the pagination info written by the first.
     */
    override suspend fun fetchFlatRateAdjustments(
        employeeAndCompanyId: EmployeeAndCompanyId,
        fetchMode: FetchMode,
        isMyTimeCardView: Boolean,
    ): Result<PaginatedItems<RateAdjustment.Flat>> = when (fetchMode) {
        FetchMode.LoadMore -> flatRateAdjustments.value
        // Refresh drops every accumulated item by starting again from the default state.
        FetchMode.Refresh -> defaultFlatRateAdjustments
    }.let {
        fetchRateAdjustments(
            currentItems = it,
            employeeAndCompanyId = employeeAndCompanyId,
            type = RateAdjustmentType.Flat,
            isMyTimeCardView = isMyTimeCardView,
        )
    }.onSuccess {
        // Only success writes the state. After a failed LoadMore the earlier pages stay in place
        // and the same page can be requested again.
        _flatRateAdjustments.value = it
    }.logApiFailure("Failed to fetch Flat Rate Adjustments", ::fetchFlatRateAdjustments)

    // Pay Type Entries
    override suspend fun fetchPayTypeEntry(
        employeeAndCompanyId: EmployeeAndCompanyId,
        payTypeEntryId: String,
        isMyTimeCardView: Boolean,
    ): Result<PayTypeEntry> = apiCall {
        // The DTO is converted inside mapCatching, so the IllegalStateException from checkNotNull
        // becomes a failure. The domain-error mapping runs after that step, so it covers this
        // conversion failure as well as network failures.
        timeApi.getPayTypeEntry(
            companyId = employeeAndCompanyId.companyId,
            employeeId = employeeAndCompanyId.employeeId,
            payTypeEntryId = payTypeEntryId,
            logAttributes = createContextLogAttribute(isMyTimeCardView),
        )
    }.mapCatching {
        // An entry whose pay level has no domain mapping is reported as a failure.
        checkNotNull(it.toDomain()) { "Unsupported pay level of pay type entry $payTypeEntryId" }
    }.let { result ->
        result.exceptionOrNull()?.let { Result.failure(it.mapToDomainError()) } ?: result
    }.logApiFailure("Failed to fetch Pay Type Entry", ::fetchPayTypeEntry)

    // Piece Rate Adjustments
    private val defaultPieceRateAdjustments = PaginatedItems.create<RateAdjustment.Piece>(RATE_ADJUSTMENT_PAGE_LIMIT)
    /**
     * Holds the accumulated piece adjustments. It is updated the same way as the flat list,
     * through its own fetch and through clearAdjustments.
     */
    private val _pieceRateAdjustments = MutableStateFlow(defaultPieceRateAdjustments)
    /**
     * This is a read-only view of the piece list. It is read back on LoadMore.
     */
    override val pieceRateAdjustments = _pieceRateAdjustments.asStateFlow()

    /**
     * Mirrors fetchFlatRateAdjustments for the Piece type and its own state, so paging one list
     * never moves the other.
     */
    override suspend fun fetchPieceRateAdjustments(
        employeeAndCompanyId: EmployeeAndCompanyId,
        fetchMode: FetchMode,
        isMyTimeCardView: Boolean,
    ): Result<PaginatedItems<RateAdjustment.Piece>> = when (fetchMode) {
        FetchMode.LoadMore -> pieceRateAdjustments.value
        // Refresh restarts from the default piece state and discards earlier pages.
        FetchMode.Refresh -> defaultPieceRateAdjustments
    }.let {
        fetchRateAdjustments(
            currentItems = it,
            employeeAndCompanyId = employeeAndCompanyId,
            type = RateAdjustmentType.Piece,
            isMyTimeCardView = isMyTimeCardView,
        )
    }.onSuccess {
        // A failure leaves the stored piece list unchanged.
        _pieceRateAdjustments.value = it
    }.logApiFailure("Failed to fetch Piece Rate Adjustments", ::fetchPieceRateAdjustments)

    /**
     * The view flag decides both where the note goes and which origin is recorded. In the employee
     * view the note goes in note and the origin is MobileEmployee. In the supervisor view the note
     * goes in supervisorNote and the origin is MobileSupervisor. The other note field is null.
     */
    override suspend fun createTimeEntry(
        employeeAndCompanyId: EmployeeAndCompanyId,
        relativeTimeEntry: LocalDateTime,
        punchType: PunchType,
        note: String?,
        costCenterIds: List<String>,
        isMyTimeCardView: Boolean,
    ): Result<Unit> {
        // takeIf yields the note only when its condition holds, so at most one of the two note
        // fields is non-null. The entry type is sent as the punch type's rawValue.
        val requestBody = CreateTimeEntryRequestDto(
            employeeId = employeeAndCompanyId.employeeId,
            companyId = employeeAndCompanyId.companyId,
            relativeEntryTime = relativeTimeEntry.format(),
            entryType = punchType.rawValue,
            supervisorNote = note.takeIf { isMyTimeCardView.not() },
            note = note.takeIf { isMyTimeCardView },
            costCenterIds = costCenterIds,
            origin = if (isMyTimeCardView) RecordOriginTypeDto.MobileEmployee else RecordOriginTypeDto.MobileSupervisor,
        )

        // When the call fails, its exception is replaced by mapToDomainError's result. A success
        // passes through unchanged, and the cache step and the logging follow.
        return apiCall {
            timeApi.createTimeEntry(
                companyId = employeeAndCompanyId.companyId,
                requestBody = requestBody,
                logAttributes = createContextLogAttribute(isMyTimeCardView),
            )
        }.let { result ->
            result.exceptionOrNull()?.let { Result.failure(it.mapToDomainError()) } ?: result
        }.invalidateCacheOnSuccess(
            dataNeedsRefreshRepository,
        ).logApiFailure("Failed to create Time Entry", ::createTimeEntry)
    }

    /**
     * Unlike the other calls, this one goes through timeCardManagementApi and passes no context
     * log attributes. All entries go out in one request; the note, cost centers and recurrence
     * apply to the whole request, not to each item.
     */
    override suspend fun createMultipleTimeEntries(
        entries: List<MultipleTimeEntriesItem>,
        note: String?,
        costCenterIds: List<String>,
        recurrence: Recurrence?,
    ): Result<Unit> = apiCall {
        // The request is built inside the apiCall block. Each item's type comes from the private
        // SegmentType.value below, which throws IllegalArgumentException for any segment other
        // than Work or Lunch.
        val requestBody = CreateMultipleTimeEntriesRequestDto(
            items = entries.map {
                // A null duration stays null rather than becoming zero seconds.
                CreateMultipleTimeEntriesRequestDto.ItemDto(
                    from = it.from,
                    to = it.to,
                    duration = it.duration?.toSecondsDto(),
                    type = it.type.value,
                )
            },
            note = note,
            costCenterIds = costCenterIds,
            recurrence = recurrence?.toData(),
        )
        // This call passes null for logAttributes instead of a context attribute.
        timeCardManagementApi.createMultipleTimeEntries(
            requestBody = requestBody,
            logAttributes = null,
        )
    }.let { result ->
        result.exceptionOrNull()?.let { Result.failure(it.mapToDomainError()) } ?: result
    }.invalidateCacheOnSuccess(dataNeedsRefreshRepository)
        .logApiFailure("Failed to create Multiple Time Entries", ::createMultipleTimeEntries)

    /**
     * The opt-in is needed to call JsonDiffUtils.calculateTimeEntryJsonDifferences. When logging,
     * typed picks out the four-argument editTimeEntry, because a bare ::editTimeEntry would be
     * ambiguous between the two overloads.
     */
    @OptIn(JsonDiffUtils.UnsafeTimeEntryDiffSafety::class)
    override suspend fun editTimeEntry(
        companyId: String,
        oldEntry: TimeEntry,
        updatedEntry: TimeEntry,
        isMyTimeCardView: Boolean,
    ): Result<Unit> {
        // Both entries get their cost center ids sorted before diffing, so a different order alone
        // yields no change. For example, ["b","a"] against ["a","b"] becomes ["a","b"] against
        // ["a","b"], and no patch entry is produced.
        val differences = JsonDiffUtils.calculateTimeEntryJsonDifferences(
            companyId = companyId,
            oldEntry = oldEntry.copy(costCenterIds = oldEntry.costCenterIds.sorted()),
            updatedEntry = updatedEntry.copy(costCenterIds = updatedEntry.costCenterIds.sorted()),
            isMyTimeCardView = isMyTimeCardView,
        )

        return apiCall {
            // The patch targets oldEntry.id. The updated entry's id is not read here.
            timeApi.editTimeEntry(
                companyId = companyId,
                timeEntryId = oldEntry.id,
                requestBody = differences.toJsonDiffPatchBody(),
                logAttributes = createContextLogAttribute(isMyTimeCardView),
            )
        }.let { result ->
            result.exceptionOrNull()?.let { Result.failure(it.mapToDomainError()) } ?: result
        }.invalidateCacheOnSuccess(dataNeedsRefreshRepository)
            .logApiFailure(
                "Failed to edit Time Entry",
                typed<KSuspendFunction4<String, TimeEntry, TimeEntry, Boolean, Result<Unit>>>(::editTimeEntry),
            )
    }

    /**
     * Turns a single-field edit into a full old/updated pair, then reuses the diff overload for
     * the request, the cache step and the logging.
     */
    override suspend fun editTimeEntry(
        companyId: String,
        entryEditData: TimeEntryEditData,
        isMyTimeCardView: Boolean,
    ): Result<Unit> {
        // Old entry carries altered notes so that the diff always contains the edited note
        val oldEntry = with(EntryEditDiffFaker) {
            // Only the note matching the edit data's subtype gets an altered value. The other
            // note, and both notes when the data is neither note subtype or its value is null,
            // become empty strings.
            createTimeEntry(
                id = entryEditData.id,
                supervisorNote = (entryEditData as? EntryEditData.SupervisorNote)?.value
                    ?.createDifferentStringToFakeDiff().orEmpty(),
                employeeNote = (entryEditData as? EntryEditData.EmployeeNote)?.value
                    ?.createDifferentStringToFakeDiff().orEmpty(),
            )
        }

        // The updated entry is built by the same EntryEditDiffFaker from the edit data itself.
        val updatedEntry = with(EntryEditDiffFaker) { entryEditData.createTimeEntry() }
        return editTimeEntry(
            companyId = companyId,
            oldEntry = oldEntry,
            updatedEntry = updatedEntry,
            isMyTimeCardView = isMyTimeCardView,
        )
    }

    /**
     * Sends a single duration entry update. The duration is converted to fractional hours, so
     * 1h30m becomes 1.5 and 45m becomes 0.75.
     */
    override suspend fun editTimeDurationEntry(
        id: String,
        isMyTimeCardView: Boolean,
        employeeAndCompanyId: EmployeeAndCompanyId,
        relativeDate: LocalDate,
        duration: Duration,
        costCenterIds: List<String>,
        note: String?,
    ): Result<Unit> {
        // The note goes to employeeNote in the employee view and to supervisorNote otherwise. The
        // origin follows the same flag.
        val requestBody = EditTimeEntryDurationRequestDto(
            id = id,
            employeeId = employeeAndCompanyId.employeeId,
            companyId = employeeAndCompanyId.companyId,
            durationInHours = duration.toDouble(DurationUnit.HOURS),
            relativeEntryDate = relativeDate.format(),
            supervisorNote = note.takeIf { isMyTimeCardView.not() },
            employeeNote = note.takeIf { isMyTimeCardView },
            costCenterIds = costCenterIds,
            origin = if (isMyTimeCardView) RecordOriginTypeDto.MobileEmployee else RecordOriginTypeDto.MobileSupervisor,
        )

        return apiCall {
            // The endpoint takes a list, so the single request body is wrapped in a one-item list.
            timeApi.editTimeDurationEntry(
                companyId = employeeAndCompanyId.companyId,
                requestBody = listOf(requestBody),
                logAttributes = createContextLogAttribute(isMyTimeCardView),
            )
        }.let { result ->
            result.exceptionOrNull()?.let { Result.failure(it.mapToDomainError()) } ?: result
        }.invalidateCacheOnSuccess(
            dataNeedsRefreshRepository,
        ).logApiFailure("Failed to edit TimeDuration Entry", ::editTimeDurationEntry)
    }

    /**
     * Pay type entries are placed at a clock time on the given date. That time comes from the time
     * card settings for the pay period.
     */
    override suspend fun createPayTypeEntry(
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
    ): Result<Unit> {
        val timeCardSettings =
            getTimeCardSettingsUseCase(payPeriodId, employeeAndCompanyId)
        // A null settings object or a null default clock-in falls back to midnight. For example, a
        // default of 08:00 places the entry at 08:00 on the date, and no settings places it at
        // 00:00.
        val clockIn = timeCardSettings?.timeSheetDefaultClockIn ?: LocalTime(0, 0)

        // durationHours is fractional, so 7h30m becomes 7.5. A null payLevelType stays null
        // through the safe call, and a null applyToOvertime is passed through as is.
        val requestBody = CreatePayTypeEntryRequestDto(
            companyId = employeeAndCompanyId.companyId,
            employeeId = employeeAndCompanyId.employeeId,
            relativeTime = date.atTime(clockIn).format(),
            durationHours = duration.toDouble(DurationUnit.HOURS),
            note = note.takeIf { isMyTimeCardView },
            supervisorNote = note.takeIf { isMyTimeCardView.not() },
            costCenterIds = costCenterIds,
            payLevelType = payLevelType?.toData(),
            applyToOvertime = applyToOvertime,
            payTypeId = payTypeId,
            origin = if (isMyTimeCardView) RecordOriginTypeDto.MobileEmployee else RecordOriginTypeDto.MobileSupervisor,
        )

        // The company and employee ids are sent both in the path arguments and inside the request
        // body.
        return apiCall {
            timeApi.createPayTypeEntry(
                companyId = employeeAndCompanyId.companyId,
                employeeId = employeeAndCompanyId.employeeId,
                requestBody = requestBody,
                logAttributes = createContextLogAttribute(isMyTimeCardView),
            )
        }.let { result ->
            result.exceptionOrNull()?.let { Result.failure(it.mapToDomainError()) } ?: result
        }.invalidateCacheOnSuccess(
            dataNeedsRefreshRepository,
        ).logApiFailure("Failed to create Pay Type Entry", ::createPayTypeEntry)
    }

    /**
     * Diffs the old and updated pay type entries and sends the difference as a patch. typed
     * selects this five-argument overload for logging.
     */
    override suspend fun editPayTypeEntry(
        employeeAndCompanyId: EmployeeAndCompanyId,
        oldPayTypeEntry: PayTypeEntry,
        updatedPayTypeEntry: PayTypeEntry,
        isMyTimeCardView: Boolean,
        payPeriodId: PayPeriodId,
    ): Result<Unit> {
        val timeCardSettings =
            getTimeCardSettingsUseCase(payPeriodId, employeeAndCompanyId)
        // The clock-in is resolved as in createPayTypeEntry, with midnight when no setting exists.
        // It is given to the diff so that the same time of day is used.
        val clockIn = timeCardSettings?.timeSheetDefaultClockIn ?: LocalTime(0, 0)
        // Cost center ids are sorted on both sides so that reordering alone produces no
        // difference.
        val differences = JsonDiffUtils.calculatePayTypeEntryJsonDifferences(
            oldPayTypeEntry = oldPayTypeEntry.copy(costCenterIds = oldPayTypeEntry.costCenterIds.sorted()),
            updatedPayTypeEntry = updatedPayTypeEntry.copy(costCenterIds = updatedPayTypeEntry.costCenterIds.sorted()),
            isMyTimeCardView = isMyTimeCardView,
            clockInTime = clockIn,
        )
        return apiCall {
            // Unlike editTimeEntry, this patch targets updatedPayTypeEntry.id.
            timeApi.editPayTypeEntry(
                companyId = employeeAndCompanyId.companyId,
                employeeId = employeeAndCompanyId.employeeId,
                payTypeEntryId = updatedPayTypeEntry.id,
                requestBody = differences.toJsonDiffPatchBody(),
                logAttributes = createContextLogAttribute(isMyTimeCardView),
            )
        }.let { result ->
            result.exceptionOrNull()?.let { Result.failure(it.mapToDomainError()) } ?: result
        }.invalidateCacheOnSuccess(
            dataNeedsRefreshRepository,
        ).logApiFailure(
            "Failed to edit Pay Type Entry",
            typed<KSuspendFunction5<EmployeeAndCompanyId, PayTypeEntry, PayTypeEntry, Boolean, PayPeriodId, Result<Unit>>>(
                ::editPayTypeEntry,
            ),
        )
    }

    /**
     * Builds a placeholder old entry and delegates to the diff overload, in the same way as the
     * TimeEntryEditData version of editTimeEntry. This one also carries the employeeId from the
     * edit data.
     */
    override suspend fun editPayTypeEntry(
        employeeAndCompanyId: EmployeeAndCompanyId,
        entryEditData: PayTypeEntryEditData,
        isMyTimeCardView: Boolean,
        payPeriodId: PayPeriodId,
    ): Result<Unit> {
        // Old entry carries altered notes so that the diff always contains the edited note
        val oldEntry = with(EntryEditDiffFaker) {
            // Only the note of the matching subtype is altered. Any other note is an empty string.
            createPayTypeEntry(
                id = entryEditData.id,
                employeeId = entryEditData.employeeId,
                supervisorNote = (entryEditData as? EntryEditData.SupervisorNote)?.value
                    ?.createDifferentStringToFakeDiff().orEmpty(),
                employeeNote = (entryEditData as? EntryEditData.EmployeeNote)?.value
                    ?.createDifferentStringToFakeDiff().orEmpty(),
            )
        }

        // The updated entry is built from the edit data by EntryEditDiffFaker.
        val updatedEntry = with(EntryEditDiffFaker) { entryEditData.createPayTypeEntry() }
        return editPayTypeEntry(
            employeeAndCompanyId = employeeAndCompanyId,
            oldPayTypeEntry = oldEntry,
            updatedPayTypeEntry = updatedEntry,
            isMyTimeCardView = isMyTimeCardView,
            payPeriodId = payPeriodId,
        )
    }

    // Adjustments

    override suspend fun createAdjustment(
        employeeAndCompanyId: EmployeeAndCompanyId,
        data: AdjustmentSubmitData,
        isMyTimeCardView: Boolean,
    ): Result<Unit> = apiCall {
        // The submit data is converted with toDto and posted for the given company and employee.
        timeApi.createAdjustment(
            companyId = employeeAndCompanyId.companyId,
            employeeId = employeeAndCompanyId.employeeId,
            requestBody = data.toDto(),
            logAttributes = createContextLogAttribute(isMyTimeCardView),
        )
    }.let { result ->
        result.exceptionOrNull()?.let { Result.failure(it.mapToDomainError()) } ?: result
    }.invalidateCacheOnSuccess(
        dataNeedsRefreshRepository,
    ).logApiFailure("Failed to create Adjustment", ::createAdjustment)

    override suspend fun editAdjustment(
        id: String,
        employeeAndCompanyId: EmployeeAndCompanyId,
        data: AdjustmentSubmitData,
        isMyTimeCardView: Boolean,
    ): Result<Unit> = apiCall {
        // Sends the full submit data for the adjustment id rather than a diff.
        timeApi.editAdjustment(
            id = id,
            companyId = employeeAndCompanyId.companyId,
            employeeId = employeeAndCompanyId.employeeId,
            requestBody = data.toDto(),
            logAttributes = createContextLogAttribute(isMyTimeCardView),
        )
    }.let { result ->
        result.exceptionOrNull()?.let { Result.failure(it.mapToDomainError()) } ?: result
    }.invalidateCacheOnSuccess(
        dataNeedsRefreshRepository,
    ).logApiFailure(
        humanReadableMessage = "Failed to edit Adjustment",
        function = typed<KSuspendFunction4<String, EmployeeAndCompanyId, AdjustmentSubmitData, Boolean, Result<Unit>>>(
            ::editAdjustment,
        ),
    )

    /**
     * Rebuilds the complete submit data from the cached adjustment with the same id, then calls
     * the id-based editAdjustment.
     */
    override suspend fun editAdjustment(
        employeeAndCompanyId: EmployeeAndCompanyId,
        entryEditData: AdjustmentEntryEditData,
        isMyTimeCardView: Boolean,
    ): Result<Unit> {
        // Adjustments are read from the locally cached copy; blank storage counts as missing
        val adjustmentsKey = TimeCardManagementStorage.Adjustments
        // The value is read through the storage hub using the key's scope, name and storage type.
        val storedAdjustments = timeCardManagementStorage.storageHub
            .value(adjustmentsKey.scope, adjustmentsKey.name, adjustmentsKey.storageType)
            ?.takeUnless { it.isBlank() }
            ?.let { storedValue ->
                withContext(timeCardManagementStorage.defaultDispatcher) {
                    // Decoding runs on the storage's defaultDispatcher.
                    Json.decodeFromString<List<AdjustmentDto>>(storedValue)
                }
            }
        // The first stored adjustment with a matching id is converted to its domain form.
        val existingAdjustment =
            storedAdjustments
                ?.firstOrNull { it.id == entryEditData.id }
                ?.toDomain()
        // The fallback after ?: is reached only when no cached adjustment matched. A failure
        // returned by editAdjustment is itself a non-null Result, so it is returned as is.
        return existingAdjustment?.let {
            // supervisorApproved is true only outside the employee view.
            val data = entryEditData.createAdjustmentSubmitData(
                adjustment = it,
                supervisorApproved = !isMyTimeCardView,
            )

            editAdjustment(
                id = entryEditData.id,
                employeeAndCompanyId = employeeAndCompanyId,
                data = data,
                isMyTimeCardView = isMyTimeCardView,
            )
        } ?: Result.failure<Unit>(ApiDataErrorResult("Could not find adjustment"))
            .also {
                // The failure is logged here because it never passes through the logging in the
                // id-based overload.
                it.logApiFailure(
                    humanReadableMessage = "Could not retrieve adjustment locally",
                    function = typed<KSuspendFunction3<EmployeeAndCompanyId, AdjustmentEntryEditData, Boolean, Result<Unit>>>(
                        ::editAdjustment,
                    ),
                )
            }
    }

    /**
     * After a reset, the next fetch of either kind starts from the default pagination info, even
     * when it is a LoadMore.
     */
    override fun clearAdjustments() {
        _flatRateAdjustments.value = defaultFlatRateAdjustments
        _pieceRateAdjustments.value = defaultPieceRateAdjustments
    }

    /**
     * T is reified so that filterIsInstance can keep only the requested subtype of RateAdjustment.
     */
    private suspend inline fun <reified T : RateAdjustment> fetchRateAdjustments(
        currentItems: PaginatedItems<T>,
        employeeAndCompanyId: EmployeeAndCompanyId,
        type: RateAdjustmentType,
        isMyTimeCardView: Boolean,
    ): Result<PaginatedItems<T>> {
        // The offset for the next page comes from the pagination info of the starting items.
        val paginationInfo = currentItems.paginationInfo
        return apiCall {
            fetchRateAdjustmentsPage(
                isMyTimeCardView = isMyTimeCardView,
                repository = this,
                employeeAndCompanyId = employeeAndCompanyId,
                type = type,
                currentPaginationInfo = paginationInfo,
            )
        }.mapCatching { response ->
            val body = getBodyOrThrow(response)
            // Each DTO is mapped by its own type, and Unknown entries and any null conversions are
            // dropped. filterIsInstance then drops the other kind. For example, a Flat fetch whose
            // page holds one Flat and one Piece item keeps only the Flat one.
            val items = body.mapNotNull {
                when (it.type) {
                    RateAdjustmentTypeDto.Flat -> it.toFlatDomain()
                    RateAdjustmentTypeDto.Piece -> it.toPieceDomain()
                    RateAdjustmentTypeDto.Unknown -> null
                }
            }.filterIsInstance<T>()

            // The new page is added to the starting items through copyAndIncrement. When the
            // total-count header is absent, this page's item count stands in for the total, so a
            // page of 10 items gives a totalCount of 10.
            currentItems.copyAndIncrement(
                items,
                totalCount = response.totalCountHeaderOrNull ?: items.size,
            )
        }.let { result ->
            result.exceptionOrNull()?.let { Result.failure(it.mapToDomainError()) } ?: result
        }
    }

    /**
     * A missing body throws ApiDataException. Because the caller runs this inside mapCatching, it
     * becomes a failed Result.
     */
    private fun <T> getBodyOrThrow(response: Response<T>) =
        response.body() ?: throw ApiDataException(null, "Response body is missing.")

    /**
     * The employeeId comes from the edit data, and the edit data's value becomes the supervisor
     * note.
     */
    private fun AdjustmentEntryEditData.createAdjustmentSubmitData(
        adjustment: Adjustment,
        supervisorApproved: Boolean,
    ) = adjustment.createAdjustmentSubmitData(
        employeeId = this@createAdjustmentSubmitData.employeeId,
        supervisorNote = this@createAdjustmentSubmitData.value,
        supervisorApproved = supervisorApproved,
    )

    /**
     * The type and the amount follow the subtype: a Flat adjustment gives its totalAmount and a
     * Piece adjustment gives its units. The date is relativeDate read in UTC, and a null note
     * becomes an empty string.
     */
    private fun Adjustment.createAdjustmentSubmitData(
        employeeId: String,
        supervisorNote: String?,
        supervisorApproved: Boolean,
    ) = AdjustmentSubmitData(
        type = when (this) {
            is Adjustment.Flat -> RateAdjustmentType.Flat
            is Adjustment.Piece -> RateAdjustmentType.Piece
        },
        typeId = typeId,
        amountValue = when (this) {
            is Adjustment.Flat -> totalAmount
            is Adjustment.Piece -> units
        },
        costCenterIds = costCenterIds,
        date = relativeDate.toLocalDate(TimeZone.UTC),
        employeeId = employeeId,
        note = supervisorNote.orEmpty(),
        supervisorApproved = supervisorApproved,
    )

    /**
     * Adds the class name as a tag and passes the message and the function reference on to the
     * imported top-level logApiFailure.
     */
    private fun <T> Result<T>.logApiFailure(
        humanReadableMessage: String,
        function: KFunction<Any?>,
    ) = logApiFailure(
        "TimeCardFormRepositoryImpl",
        humanReadableMessage,
        function,
    )

    /**
     * Gives the wire string for a segment type used in createMultipleTimeEntries requests.
     */
    private val SegmentType.value: String
        get() = when (this) {
            // Work is sent as "work".
            SegmentType.Work -> "work"
            // Lunch is sent as "lunch". Any other type throws.
            SegmentType.Lunch -> "lunch"
            else -> throw IllegalArgumentException("Unsupported SegmentType: $this")
        }
}

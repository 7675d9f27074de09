/*
 * Loads scheduling data from SchedulingApi through apiCall, which wraps each request in a Result.
 * Dashboard data, company features and the work week start day are held in state flows that
 * callers collect; a fetch updates them only when it succeeds. Paginated fetches pair the mapped
 * items with the next page, computed by pagination.next from the same response. Calls that need
 * the company code or employee ID read the user session first and fail with
 * UserSessionNotFoundException when there is none. Members of SaveAvailabilityRepository are
 * forwarded to the injected saveAvailabilityRepository.
 */
package com.brivivio.zalratra.schedulingimpl.data.repository

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.calendar.domain.repository.CalendarDataRepository
import com.brivivio.zalratra.calendar.presentation.utils.DEFAULT_WEEK_START_DAY
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.schedulingimpl.data.model.toData
import com.brivivio.zalratra.schedulingimpl.data.model.toDomain
import com.brivivio.zalratra.schedulingimpl.data.model.availability.toDomain
import com.brivivio.zalratra.schedulingimpl.data.model.companyfeatures.toDomain
import com.brivivio.zalratra.schedulingimpl.data.model.dashboard.toDomain
import com.brivivio.zalratra.schedulingimpl.data.model.myschedule.toMyScheduleDomain
import com.brivivio.zalratra.schedulingimpl.data.model.shiftdetail.toDomain
import com.brivivio.zalratra.schedulingimpl.data.model.workingwith.toDomain
import com.brivivio.zalratra.schedulingimpl.data.remote.SchedulingApi
import com.brivivio.zalratra.schedulingimpl.domain.model.Paginated
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftRequest
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftType
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import com.brivivio.zalratra.schedulingimpl.domain.model.companyfeatures.CompanyFeatures
import com.brivivio.zalratra.schedulingimpl.domain.model.dashboard.Dashboard
import com.brivivio.zalratra.schedulingimpl.domain.model.myschedule.MyScheduleShiftItem
import com.brivivio.zalratra.schedulingimpl.domain.model.shiftdetail.ShiftDetail
import com.brivivio.zalratra.schedulingimpl.domain.model.workingwith.CoworkerShift
import com.brivivio.zalratra.schedulingimpl.domain.repository.SaveAvailabilityRepository
import com.brivivio.zalratra.schedulingimpl.domain.repository.SchedulingRepository
import com.brivivio.zalratra.schedulingimpl.domain.usecase.availability.AvailabilityPermissions
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import java.time.DayOfWeek

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.datetime.LocalDate

/**
 * Any SaveAvailabilityRepository member not overridden below runs on the
 * saveAvailabilityRepository passed in.
 */
class SchedulingRepositoryImpl(
    private val schedulingApi: SchedulingApi,
    private val dataNeedsRefreshRepository: DataNeedsRefreshRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val calendarDataRepository: CalendarDataRepository<MyScheduleShiftItem>,
    private val saveAvailabilityRepository: SaveAvailabilityRepository
) : SchedulingRepository, SaveAvailabilityRepository by saveAvailabilityRepository {
    /**
     * Null until the first successful dashboard fetch, and fetchDashboardData reads null as "not
     * fetched yet".
     */
    private val _dashboardData = MutableStateFlow<Dashboard?>(null)
    override val dashboardData: StateFlow<Dashboard?> = _dashboardData.asStateFlow()

    private val _companyFeatures = MutableStateFlow<CompanyFeatures?>(null)
    override val companyFeatures: StateFlow<CompanyFeatures?> = _companyFeatures.asStateFlow()

    /**
     * Holds DEFAULT_WEEK_START_DAY until fetchCompanyFeatures succeeds, so collectors always have
     * a day to use.
     */
    private val _workWeekStartDay = MutableStateFlow(DEFAULT_WEEK_START_DAY)
    override val workWeekStartDay: StateFlow<DayOfWeek> = _workWeekStartDay.asStateFlow()

    /**
     * Fetches when forceFetch is true, nothing is cached yet or the refresh flag is set. Otherwise
     * it returns success without a request, so an unforced call after a successful load does
     * nothing.
     */
    override suspend fun fetchDashboardData(forceFetch: Boolean): Result<Unit> {
        // Try to fetch data if forced, or it hasn't been fetched yet, or it needs refresh
        if (dashboardData.value == null || forceFetch || dataNeedsRefreshRepository.dashboardDataNeedsRefresh) {
            return apiCall {
                schedulingApi.fetchDashboard()
            }.onSuccess {
                // Only a successful response replaces the cached dashboard, so a failed refresh
                // leaves the old value visible.
                _dashboardData.emit(it.toDomain())
            }.map {
                // Drops the response so callers see only success or the failure from apiCall.
                Unit
            }
        }

        return Result.success(Unit)
    }

    override suspend fun fetchCalendarData(from: LocalDate, to: LocalDate) {
        // The lambda is the loader calendarDataRepository runs for this range. It maps the
        // response to the domain model and keeps only its items.
        calendarDataRepository.fetchData(from, to, LogCategory.Scheduling) {
            schedulingApi.fetchMySchedule(from, to).toMyScheduleDomain().items
        }
    }

    override suspend fun fetchCompanyFeatures(): Result<Unit> {
        // Without a session no request is made and the caller gets a failure.
        val companyCode = getUserSessionUseCase()?.companyCode
            ?: return Result.failure(UserSessionNotFoundException())

        return apiCall { schedulingApi.fetchCompanyFeatures(companyCode) }
            .onSuccess { companyFeature ->
                _companyFeatures.value = companyFeature.toDomain()
                // Both flows are set from the same response. The week start day replaces the
                // default only here.
                _workWeekStartDay.value = companyFeature.workWeekStartDay.toDomain()
            }
            .map { }
    }

    override suspend fun fetchShiftDetail(type: ShiftType, shiftId: String): Result<ShiftDetail> {
        return apiCall { schedulingApi.fetchShiftDetail(type.toData(), shiftId).toDomain() }
    }

    override suspend fun fetchAvailabilities(
        historical: Boolean,
        pagination: Pagination
    ): Result<Paginated<List<Availability>>> {
        // Company code and employee ID from the session scope the request.
        val session = getUserSessionUseCase()
            ?: return Result.failure(UserSessionNotFoundException())
        // The filter string picks the list. historical = true sends "IsActive eq false" and
        // historical = false sends "IsActive eq true".
        return apiCall {
            schedulingApi.fetchAvailabilities(
                session.companyCode,
                session.employeeId,
                "IsActive eq " + if (historical) "false" else "true",
                limit = pagination.limit,
                offset = pagination.offset
            )
        }.map { response ->
            val data = response.body() ?: return Result.failure(ApiDataException(message = "Empty body"))
            // The return in the line above leaves the whole function because map is inline, so a
            // missing body becomes a failed Result rather than an empty page.
            Paginated(data.toDomain(), pagination.next(response))
        }
    }

    override suspend fun fetchCoworkers(
        shiftId: String,
        pagination: Pagination
    ): Result<Paginated<List<CoworkerShift>>> {
        return apiCall {
            schedulingApi.fetchCoworkersForShift(
                shiftId,
                offset = pagination.offset,
                limit = pagination.limit
            )
        }.map { response ->
            val data = response.body() ?: return Result.failure(ApiDataException(message = "Empty body"))
            // Only the coworkerShifts list of the body is mapped; the next page still comes from
            // the raw response.
            Paginated(data.coworkerShifts.toDomain(), pagination.next(response))
        }
    }

    override suspend fun getAvailabilityPermissions(): Result<AvailabilityPermissions> {
        val session = getUserSessionUseCase()
            ?: return Result.failure(UserSessionNotFoundException())
        return apiCall {
            schedulingApi.availabilityOptions(session.companyCode, session.employeeId)
        }.map { options ->
            val canPost = options.post.isNotNull()
            // Submitting is allowed only when the GET option names the action
            // "listAvailabilities".
            val canSubmit = options.get?.action == "listAvailabilities"
            val canAddFull = options.post?.action == "createAvailability"
            // The "none { } != false" form is true when the option is absent, its restrictions are
            // null or no restriction has the code. For example, GET restrictions with code
            // "unavailability_disabled" make none false, so this is false. A missing POST option
            // does not block.
            val canViewUnavailability =
                options.get?.restrictions?.none { it.code == "unavailability_disabled" } != false &&
                        options.post?.restrictions?.none { it.code == "unavailability_disabled" } != false
            val canViewPreference =
                options.get?.restrictions?.none { it.code == "preferred_availability_disabled" } != false &&
                        options.post?.restrictions?.none { it.code == "preferred_availability_disabled" } != false
            // The arguments are positional: the first two need canSubmit plus the matching view
            // flag, and the third needs both POST checks.
            AvailabilityPermissions(
                canSubmit && canViewUnavailability,
                canSubmit && canViewPreference,
                canAddFull && canPost
            )
        }
    }

    override suspend fun deleteAvailability(id: String): Result<Unit> {
        val session = getUserSessionUseCase()
            ?: return Result.failure(UserSessionNotFoundException())
        // The apiCall result is returned as it is, with no mapping of the response.
        return apiCall {
            schedulingApi.deleteAvailability(id, session.companyCode, session.employeeId)
        }
    }

    override suspend fun fetchReceivedShiftRequests(
        pagination: Pagination
    ): Result<Paginated<List<ShiftRequest>>> {
        return apiCall {
            schedulingApi.fetchReceivedShiftRequests(
                offset = pagination.offset,
                limit = pagination.limit,
            )
        }.map { requests ->
            val data = requests.body() ?: return Result.failure(ApiDataException(message = "Empty body"))
            Paginated(
                data.requests.mapNotNull { it.toDomain() },
                pagination.next(requests)
            )
        }
    }
}

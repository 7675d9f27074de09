/*
 * Loads calendar events for a date range by first building a cached overview (calendars, filter
 * configuration, time-off system) and using it to shape the events request; it also fetches one
 * event's details and changes the user's attendance. fetchCalendarData passes the request to
 * calendarDataRepository.fetchData as a lambda, which resolves the session, gets the overview and
 * maps the events response to domain. The overview lives in a state flow guarded by a mutex, so
 * concurrent range fetches share one load. resetCalendarOverviewState clears it so the next fetch
 * loads it again.
 */
package com.brivivio.zalratra.calendarimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.calendar.domain.model.CalendarItem
import com.brivivio.zalratra.calendar.domain.model.EventDetail
import com.brivivio.zalratra.calendar.domain.repository.CalendarDataRepository
import com.brivivio.zalratra.calendarimpl.data.model.ChangeAttendanceDto
import com.brivivio.zalratra.calendarimpl.data.model.toDomain
import com.brivivio.zalratra.calendarimpl.data.model.toDto
import com.brivivio.zalratra.calendarimpl.data.remote.CalendarApi
import com.brivivio.zalratra.calendarimpl.domain.model.Calendar
import com.brivivio.zalratra.calendarimpl.domain.model.CalendarConfiguration
import com.brivivio.zalratra.calendarimpl.domain.model.CalendarOverview
import com.brivivio.zalratra.calendarimpl.domain.model.categoriesToRequest
import com.brivivio.zalratra.calendarimpl.domain.repository.CalendarRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.LocalDate

internal class CalendarRepositoryImpl(
    private val api: CalendarApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val calendarDataRepository: CalendarDataRepository<CalendarItem>,
) : CalendarRepository {

    /**
     * Starts as NotLoaded and becomes Loaded or Error after a load; only Loaded is reused, so an
     * Error is retried on the next fetch.
     */
    private val _calendarOverview: MutableStateFlow<CalendarOverview> =
        MutableStateFlow(CalendarOverview.NotLoaded)
    override val calendarOverview: StateFlow<CalendarOverview> = _calendarOverview.asStateFlow()
    /**
     * Serializes overview loads: a second concurrent caller waits, then finds Loaded and returns
     * it without issuing the three requests again.
     */
    private val overviewMutex = Mutex()

    override suspend fun fetchCalendarData(from: LocalDate, to: LocalDate) {
        calendarDataRepository.fetchData(from, to, LogCategory.Calendar) {
            // A missing session throws out of the lambda before any request is made.
            val userSession = getUserSessionUseCase() ?: throw UserSessionNotFoundException()
            // Error is rethrown with its original cause, so the events request is never sent
            // without a configuration.
            val loadedCalendarOverview = fetchCalendarOverview(userSession).let {
                when (it) {
                    is CalendarOverview.Loaded -> it
                    is CalendarOverview.Error -> throw it.throwable
                    is CalendarOverview.NotLoaded -> {
                        throw Error("This is just the initial state, should never happen after the request.")
                    }
                }
            }

            // calendarIds holds at most the first calendar whose companyId matches the session's
            // companyCode. It is null when none matches, including when calendars failed to load.
            api.fetchEvents(
                companyId = userSession.companyCode,
                employeeId = userSession.employeeId,
                from = from,
                to = to,
                calendarIds = loadedCalendarOverview.calendars
                    .firstOrNull { it.companyId == userSession.companyCode }
                    ?.let { listOf(it.id) },
                includes = loadedCalendarOverview.configuration.categoriesToRequest,
                timeOffSystem = loadedCalendarOverview.timeOffSystem
                    ?.takeIf {
                        // categoriesToRequest is searched as text, case-sensitively: "timeoff"
                        // anywhere in it keeps the value, while only "TimeOff" drops timeOffSystem
                        // to null even when permissions returned one.
                        loadedCalendarOverview.configuration.categoriesToRequest
                            .contains("timeoff", ignoreCase = false)
                    },
            ).toDomain()
        }
    }

    private suspend fun fetchCalendarOverview(
        userSession: UserSession,
    ): CalendarOverview = overviewMutex.withLock {
        // Checked inside the lock, so a caller that waited sees the result stored by the caller
        // before it.
        val currentOverview = _calendarOverview.value
        if (currentOverview is CalendarOverview.Loaded) return currentOverview

        val result = coroutineScope {
            // Calendars and time-off permissions start in parallel with the configuration request.
            val calendars = async { fetchCalendars() }
            val timeOffSystem = async { fetchTimeOffSystem(userSession) }

            // Only the configuration is awaited first, because it alone can fail the overview; the
            // other two turn failures into an empty list or null.
            val calendarConfigurationResult =
                async { fetchCalendarConfiguration(userSession) }.await()

            if (calendarConfigurationResult.isFailure) {
                // The other requests are no longer needed once the configuration failed
                calendars.cancel()
                timeOffSystem.cancel()
                // Non-null here because isFailure was just checked.
                return@coroutineScope CalendarOverview.Error(calendarConfigurationResult.exceptionOrNull()!!)
            }

            CalendarOverview.Loaded(
                calendars = calendars.await(),
                configuration = calendarConfigurationResult.getOrThrow(),
                timeOffSystem = timeOffSystem.await(),
            )
        }

        // Error results are stored too, so collectors of calendarOverview see the failure.
        _calendarOverview.update { result }
        result
    }

    override fun resetCalendarOverviewState() {
        // Not taken under the mutex; the next fetchCalendarOverview issues all three requests
        // again.
        _calendarOverview.value = CalendarOverview.NotLoaded
    }

    override suspend fun fetchEventDetail(eventId: String): Result<EventDetail> =
        apiCall {
            api.fetchEventDetail(eventId)
        }.mapCatching {
            // Only the first element of the response is used; an empty list throws
            // NoSuchElementException, which mapCatching turns into a failure that onFailure then
            // logs a second time.
            it.firstOrNull()?.toDomain()
                ?: run {
                    Logger.warning("No event found for eventId: $eventId", LogCategory.Calendar)
                    throw NoSuchElementException("No event found for eventId: $eventId")
                }
        }.onFailure {
            Logger.warning(
                "Error while fetching data for CalendarEventDetail $eventId - ${it.message}",
                LogCategory.Calendar,
            )
        }

    override suspend fun updateAttendance(
        itemId: String,
        attendanceResponse: EventDetail.Attendee.Response,
    ): Result<EventDetail> =
        apiCall {
            val userSession = getUserSessionUseCase() ?: throw UserSessionNotFoundException()
            api.changeAttendance(
                itemId = itemId,
                personId = userSession.personId,
                body = ChangeAttendanceDto(
                    response = attendanceResponse.toDto()
                        ?: run {
                            Logger.warning(
                                "Unknown attendance type: $attendanceResponse",
                                LogCategory.Calendar,
                            )
                            error("Unknown attendance type: $attendanceResponse")
                        },
                )
            )
        }.mapCatching { it.toDomain() }.onFailure {
            Logger.warning(
                "Error while updating RSVP in CalendarEventDetail. " + it.message,
                LogCategory.Calendar,
            )
        }


    internal suspend fun fetchCalendars(): List<Calendar> =
        apiCall {
            api.fetchCalendars()
        }.onFailure {
            Logger.warning(
                "Error while fetching calendars for CalendarOverview ${it.message}",
                LogCategory.Calendar
            )
        }.getOrNull()?.map { it.toDomain() } ?: emptyList()

    internal suspend fun fetchCalendarConfiguration(
        userSession: UserSession
    ): Result<CalendarConfiguration> =
        apiCall {
            api.fetchCalendarConfiguration(
                calendarId = "C-${userSession.companyCode}",
                domains = "CalendarItems,Shifts,TimeOff,Celebrations"
            )
        }.map { it.toDomain() }
            .onFailure {
                Logger.warning(
                    "Error while fetching configuration for CalendarOverviewFilter " + it.message,
                    LogCategory.Calendar
                )
            }

    internal suspend fun fetchTimeOffSystem(userSession: UserSession): String? =
        apiCall {
            api.fetchTimeOffPermissions(userSession.companyCode, userSession.employeeId)
        }.onFailure {
            // Logged only at verbose level; the failure becomes null and only removes
            // timeOffSystem from the events request.
            Logger.verbose(
                "Error while fetching time off permissions for CalendarOverview: ${it.message}",
                LogCategory.Calendar,
            )
        }
            .getOrNull()
            ?.timeOffSystem

}

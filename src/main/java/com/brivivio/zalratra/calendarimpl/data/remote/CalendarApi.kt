/*
 * Declares the suspend Retrofit endpoints the calendar feature uses to read calendars, calendar
 * configuration, employee events, time-off permissions and item details, and to change a person's
 * attendance on an item. Each method carries an @Endpoint annotation that picks auth, base URL and
 * retry policy. Every GET uses RetryPolicy.Read, and the single PUT uses RetryPolicy.Write.
 * Placeholders in each URL are filled from the matching @Path parameters, and the remaining
 * arguments go to the query string.
 */
package com.brivivio.zalratra.calendarimpl.data.remote

import com.brivivio.zalratra.calendarimpl.data.model.CalendarConfigurationDto
import com.brivivio.zalratra.calendarimpl.data.model.CalendarDto
import com.brivivio.zalratra.calendarimpl.data.model.CalendarEventsDto
import com.brivivio.zalratra.calendarimpl.data.model.ChangeAttendanceDto
import com.brivivio.zalratra.calendarimpl.data.model.EventDetailDto
import com.brivivio.zalratra.calendarimpl.data.model.TimeOffPermissionDto
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import kotlinx.datetime.LocalDate
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface CalendarApi : Api {

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    @GET("productivity/v1/calendars")
    suspend fun fetchCalendars(): List<CalendarDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    @GET("productivity/v3/calendars/{calendarId}/configuration")
    suspend fun fetchCalendarConfiguration(
        @Path("calendarId") calendarId: String,
        @Query("domains") domains: String
    ): CalendarConfigurationDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    @GET("productivity/v1/integrations/companies/{companyId}/employees/{employeeId}/events")
    suspend fun fetchEvents(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("from") from: LocalDate,
        @Query("to") to: LocalDate,
        @Query("calendarIds") calendarIds: List<String>? = null,
        @Query("includes") includes: String,
        @Query("includeAssignments") includeAssignments: String = "team",
        @Query("includeDrafts") includeDrafts: Boolean = true,
        @Query("limit") limit: Int = 100,
        @Query("offset") offset: Int = 0,
        @Query("includeTotalCount") includeTotalCount: Boolean = true,
        @Query("TimeOffSystem") timeOffSystem: String?,
    ): CalendarEventsDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    @GET("timeOff/v2/companies/{companyId}/employees/{employeeId}/permission")
    suspend fun fetchTimeOffPermissions(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String
    ): TimeOffPermissionDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * itemIds is passed as a single query string, while the response is parsed as a list of
     * EventDetailDto.
     */
    @GET("productivity/v1/calendarItems")
    suspend fun fetchEventDetail(
        @Query("itemIds") itemIds: String
    ): List<EventDetailDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write
    )
    /**
     * This is the only write endpoint. ChangeAttendanceDto is sent as the request body, and the
     * response is read as an EventDetailDto.
     */
    @PUT("productivity/v1/calendarItems/{itemId}/attendees/{personId}")
    suspend fun changeAttendance(
        @Path("itemId") itemId: String,
        @Path("personId") personId: String,
        @Body body: ChangeAttendanceDto
    ): EventDetailDto
}

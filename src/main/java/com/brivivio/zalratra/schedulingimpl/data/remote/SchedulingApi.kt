/*
 * Declares the scheduling HTTP endpoints as a Retrofit service interface, so each suspend method
 * becomes one request whose path, query and body come from its annotated parameters. The calls
 * fall into two groups by their @Endpoint arguments: shift requests, coworkers, shift detail,
 * schedules, available shifts, company features and the dashboard use Auth.NextGen with
 * BaseUrl.NextGen, while the availability calls use Auth.SentinetGateway with BaseUrl.Scheduling.
 * Every method takes an @Tag LogCategory that defaults to Scheduling; Retrofit attaches it to the
 * outgoing OkHttp request as a tag, where interceptors can look it up by type. Methods that return
 * Response<T> hand back status and headers along with the body, while those that return a plain
 * DTO or Unit throw Retrofit's HttpException on a non-2xx reply.
 */
package com.brivivio.zalratra.schedulingimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.schedulingimpl.data.model.OptionsDto
import com.brivivio.zalratra.schedulingimpl.data.model.ShiftRequestsDto
import com.brivivio.zalratra.schedulingimpl.data.model.ShiftTypeDto
import com.brivivio.zalratra.schedulingimpl.data.model.availability.AddAvailabilityDto
import com.brivivio.zalratra.schedulingimpl.data.model.availability.AvailabilityDto
import com.brivivio.zalratra.schedulingimpl.data.model.availability.UpdateAvailabilityDto
import com.brivivio.zalratra.schedulingimpl.data.model.companyfeatures.CompanyFeaturesDto
import com.brivivio.zalratra.schedulingimpl.data.model.dashboard.DashboardDto
import com.brivivio.zalratra.schedulingimpl.data.model.myschedule.MyScheduleDto
import com.brivivio.zalratra.schedulingimpl.data.model.shiftdetail.ShiftDetailDto
import com.brivivio.zalratra.schedulingimpl.data.model.workingwith.CoworkersDto
import kotlinx.datetime.LocalDate
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.OPTIONS
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface SchedulingApi : Api {

    // region Shift Requests
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.Read)
    @GET("v1/schedule/shift/request/received")
    suspend fun fetchReceivedShiftRequests(
        @Query("includeTotalCount") includeTotalCount: Boolean = true,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 25,
        @Tag logCategory: LogCategory = LogCategory.Scheduling,
    ): Response<ShiftRequestsDto>

    // endregion

    // region Co-Workers
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.Read)
    @GET("v1/schedule/shift/{id}/coworkers")
    suspend fun fetchCoworkersForShift(
        @Path("id") shiftId: String,
        @Query("includeTotalCount") includeTotalCount: Boolean = true,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 25,
        @Tag logCategory: LogCategory = LogCategory.Scheduling,
    ): Response<CoworkersDto>
    // endregion

    // region Shift Detail
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.Read)
    @GET("v1/schedule/{type}/{id}")
    suspend fun fetchShiftDetail(
        @Path("type") type: ShiftTypeDto,
        @Path("id") shiftId: String,
        @Tag logCategory: LogCategory = LogCategory.Scheduling,
    ): ShiftDetailDto

    // endregion

    // region My Schedule
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.Read)
    @GET("v1/schedule/shift")
    suspend fun fetchMySchedule(
        @Query("from") from: LocalDate,
        @Query("to") to: LocalDate,
        @Tag logCategory: LogCategory = LogCategory.Scheduling,
    ): MyScheduleDto
    // endregion

    // region Available Shifts
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.Read)
    @GET("v1/schedule/availableShifts")
    suspend fun fetchAvailableShifts(
        @Query("from") from: LocalDate,
        @Query("to") to: LocalDate,
        @Query("includeMyShifts") includeMyShifts: Boolean,
        @Tag logCategory: LogCategory = LogCategory.Scheduling,
    ): MyScheduleDto
    // endregion

    // region Company Features

    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.Read)
    @GET("v1/companies/{companyId}/scheduling/companyFeatures")
    suspend fun fetchCompanyFeatures(
        @Path("companyId") companyId: String,
        @Tag logCategory: LogCategory = LogCategory.Scheduling,
    ): CompanyFeaturesDto
    // endregion

    // region Availability
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.Scheduling, retry = RetryPolicy.Read)
    @GET("v2/companies/{companyId}/employees/{employeeId}/availabilities")
    suspend fun fetchAvailabilities(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("filter") filter: String,
        @Query("includeTotalCount") includeTotalCount: Boolean = true,
        @Query("limit") limit: Int = 25,
        @Query("offset") offset: Int = 0,
        @Query("sort") sort: String? = null,
        @Query("include") include: String = "recurrence",
        @Query("fields") fields: String? = null,
        @Tag logCategory: LogCategory = LogCategory.Scheduling,
    ): Response<List<AvailabilityDto>>

    /**
     * Sends an HTTP OPTIONS request to the same collection path that fetchAvailabilities reads and
     * addAvailability posts to, and parses the reply body into OptionsDto. It returns the body
     * directly, so a non-2xx status surfaces as an exception rather than a Response.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.Scheduling, retry = RetryPolicy.Read)
    @OPTIONS("v2/companies/{companyId}/employees/{employeeId}/availabilities")
    suspend fun availabilityOptions(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Tag logCategory: LogCategory = LogCategory.Scheduling,
    ): OptionsDto

    /**
     * The return type is Unit, so any response body is discarded and success only means a 2xx
     * status. The AddAvailabilityDto is serialized as the JSON body by whichever converter the
     * Retrofit instance is built with.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.Scheduling, retry = RetryPolicy.Write)
    @POST("v2/companies/{companyId}/employees/{employeeId}/availabilities")
    suspend fun addAvailability(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Body request: AddAvailabilityDto,
        @Tag logCategory: LogCategory = LogCategory.Scheduling,
    )

    /**
     * Path values are matched to the {id}, {companyId} and {employeeId} placeholders by name, so
     * their order here does not affect the URL. Callers passing arguments by position must still
     * give id first, unlike fetchAvailabilities and addAvailability, where companyId comes first.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.Scheduling, retry = RetryPolicy.Write)
    @PUT("v2/companies/{companyId}/employees/{employeeId}/availabilities/{id}")
    suspend fun updateAvailability(
        @Path("id") id: String,
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Body request: UpdateAvailabilityDto,
        @Tag logCategory: LogCategory = LogCategory.Scheduling,
    )

    /**
     * Uses the same argument order as updateAvailability, with id first. It has no body, and the
     * Unit return means only a non-2xx status is reported, through an exception.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.Scheduling, retry = RetryPolicy.Write)
    @DELETE("v2/companies/{companyId}/employees/{employeeId}/availabilities/{id}")
    suspend fun deleteAvailability(
        @Path("id") id: String,
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Tag logCategory: LogCategory = LogCategory.Scheduling,
    )
    // endregion

    // region Dashboard
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.Read)
    @GET("v1/schedule/dashboard/employee")
    suspend fun fetchDashboard(
        @Tag logCategory: LogCategory = LogCategory.Scheduling,
    ): DashboardDto

    // endregion
}

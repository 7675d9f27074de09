/*
 * Declares the Retrofit calls for time card management. One is a person search on the
 * SentinetGateway base URL, and the rest are time card reads, an employee search and a time entry
 * write on the NextGen base URL. Each suspend method's Endpoint annotation picks its auth, base
 * URL and retry policy. Its Tag parameters carry a log category, defaulting to time card
 * management, plus log attributes. Every read uses RetryPolicy.Read, and only
 * createMultipleTimeEntries uses WriteOnlyOnce.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.remote

import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.FetchEmployeesInfoRequestDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.EmployeeInfoSearchDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.EmployeeSearchDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.EmployeeTimeCardHomeDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.MyTimeCardDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.EmployeeTimeCardDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.EmployeeTimeCardsDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.EmployeeTimeCardsRequestDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry.CreateMultipleTimeEntriesRequestDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

internal interface TimeCardManagementApi : Api {
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * The include flag and field list are fixed in the path string rather than passed as
     * parameters, and the search criteria travel in the request body.
     */
    @POST("/corehr/v1/persons/search?include=all&fields=employeeId,companyId,imageFileKey,firstName,lastName,title")
    public suspend fun fetchInfoForEmployees(
        @Body requestBody: FetchEmployeesInfoRequestDto,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute
    ): List<EmployeeInfoSearchDto>

    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * Returns nothing, so success shows only as the call not throwing; logAttributes is nullable
     * here, unlike the other methods, yet still has no default.
     */
    @POST("v1/timeEntry")
    public suspend fun createMultipleTimeEntries(
        @Body requestBody: CreateMultipleTimeEntriesRequestDto,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    )

    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read
    )
    /**
     * Returns the raw Response instead of the body, so the caller checks status and headers
     * itself; a null nextPageToken drops the nextToken query parameter entirely.
     */
    @POST("v1/employeeTimeCards")
    public suspend fun fetchEmployeeTimeCards(
        @Query("employeeLevel") employeeLevel: String,
        @Query("nextToken") nextPageToken: String?,
        @Body requestBody: EmployeeTimeCardsRequestDto,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute
    ): Response<EmployeeTimeCardsDto>

    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read
    )
    /**
     * A null policyIds leaves that query parameter out, while employeeLevel is always sent.
     */
    @GET("v1/employeeTimeCardHome")
    public suspend fun fetchEmployeeTimeCardHome(
        @Query("policyIds") policyIds: String?,
        @Query("employeeLevel") employeeLevel: String,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute
    ): EmployeeTimeCardHomeDto

    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read
    )
    /**
     * companyId and employeeId fill the path; a null periodId leaves the query parameter out.
     */
    @GET("v4/companies/{companyId}/employees/{employeeId}/employeeTimeCard")
    public suspend fun fetchEmployeeTimeCard(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("periodId") periodId: String?,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute
    ): EmployeeTimeCardDto

    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read
    )
    /**
     * The query key here is payPeriodId, not periodId as in fetchEmployeeTimeCard; a null value
     * leaves it out.
     */
    @GET("v2/myTimeCard")
    public suspend fun fetchMyTimeCard(
        @Query("payPeriodId") payPeriodId: String?,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute
    ): MyTimeCardDto

    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read
    )
    /**
     * supplyDirectReports is sent as true or false; with a plain list return type, an HTTP error
     * surfaces as an exception rather than a Response.
     */
    @GET("v1/employeeTimeCardSearch")
    public suspend fun searchEmployeeTimeCard(
        @Query("searchText") searchText: String,
        @Query("supplyDirectReports") supplyDirectReports: Boolean,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute
    ): List<EmployeeSearchDto>
}

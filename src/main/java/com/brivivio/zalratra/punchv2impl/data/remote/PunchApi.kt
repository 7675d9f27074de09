/*
 * Declares suspend Retrofit endpoints for punch data on two backends. SentinetGateway calls put
 * companyId and employeeId in absolute paths, while NextGen calls take no ids and use relative
 * paths. Every method defaults its LogCategory tag to PunchV2. Reads use RetryPolicy.Read except
 * the health check, and createPunch is the single POST.
 */
package com.brivivio.zalratra.punchv2impl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.punchv2impl.data.dto.AddPunchRequestDto
import com.brivivio.zalratra.punchv2impl.data.dto.CostCenterDisplayResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchActionDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchCostCenterValueResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchDataResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchHealthStatusResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.ResponseWrapperDto
import com.brivivio.zalratra.punchv2impl.data.dto.SignedTimestampDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface PunchApi : Api {
    /**
     * Sorting by punchtime descending means limit = 1 yields only the newest punch. The caller
     * must always pass limit, and a null isValid is left out of the query.
     */
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host, dropping any
     * path in the base URL. Every gateway endpoint here does this.
     */
    @GET("/time/v3/companies/{companyId}/employees/{employeeId}/punches")
    suspend fun getLatestPunch(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("sort") sort: String = "punchtime:desc",
        @Query("limit") limit: Int,
        @Query("isValid") isValid: Boolean? = null,
        @Tag logCategory: LogCategory = LogCategory.PunchV2
    ): List<PunchDto>

    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read
    )
    /**
     * Without a leading slash, the path is appended to the BaseUrl.NextGen path. Both query values
     * are required and are sent even when filterText is empty.
     */
    @GET("v1/punch/laborLevels")
    suspend fun getCostCenterLevels(
        @Query("laborLevelId") laborLevelId: String,
        @Query("filterText") filterText: String,
        @Tag logCategory: LogCategory = LogCategory.PunchV2
    ): ResponseWrapperDto<List<PunchCostCenterValueResponseDto>>

    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read
    )
    /**
     * The selection goes as one pre-built string, and the result comes in ResponseWrapperDto like
     * the other NextGen calls.
     */
    @GET("v1/punch/laborLevelDisplayString")
    suspend fun getCostCenterLevelDisplayString(
        @Query("selectedLLInfo") selectedLaborLevelInfo: String,
        @Tag logCategory: LogCategory = LogCategory.PunchV2
    ): ResponseWrapperDto<CostCenterDisplayResponseDto>

    /**
     * Only this call is traced, under the health_status parent, and only it uses ReadTryReach.
     */
    @TracedRequest(parentTrace = "health_status")
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.ReadTryReach)
    @GET("v1/punch/punchHealthStatus")
    suspend fun getPunchHealthStatus(@Tag logCategory: LogCategory = LogCategory.PunchV2): ResponseWrapperDto<PunchHealthStatusResponseDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * It returns the body type directly, so a non-2xx reply throws HttpException.
     */
    @GET("/time/v3/companies/{companyId}/employees/{employeeId}/punches/{punchId}")
    suspend fun getPunch(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Path("punchId") punchId: String,
        @Tag logCategory: LogCategory = LogCategory.PunchV2
    ): PunchDto

    /**
     * The include default is one comma-separated value that asks for two extra sections.
     */
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.Read)
    @GET("v3/punch/punch")
    suspend fun getPunchState(
        @Query("include") include: String = "policy,timecardcorrectionssettings",
        @Tag logCategory: LogCategory = LogCategory.PunchV2
    ): ResponseWrapperDto<PunchDataResponseDto>


    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * It pairs with WriteOnlyOnce rather than Read. Response<Unit> means a non-2xx status does not
     * throw, so the caller must check isSuccessful or code, and any body is dropped.
     */
    @POST("/time/v3/companies/{companyId}/employees/{employeeId}/punches")
    suspend fun createPunch(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Body requestBody: AddPunchRequestDto,
        @Tag logCategory: LogCategory = LogCategory.PunchV2
    ): Response<Unit>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * This endpoint uses path version v2, while the punches endpoints use v3 and the timestamp
     * endpoint uses v1, all on the same gateway.
     */
    @GET("/time/v2/companies/{companyId}/employees/{employeeId}/punchActions")
    suspend fun getPunchActions(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Tag logCategory: LogCategory = LogCategory.PunchV2
    ): List<PunchActionDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Returns a SignedTimestampDto, unlike the plain Long from ServerTimeApi.
     */
    @GET("/time/v1/companies/{companyId}/employees/{employeeId}/timestamp")
    suspend fun getServerTimestamp(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Tag logCategory: LogCategory = LogCategory.PunchV2
    ): SignedTimestampDto
}

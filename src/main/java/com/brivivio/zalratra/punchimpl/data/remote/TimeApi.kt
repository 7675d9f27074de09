/*
 * Declares the Retrofit interface for the punch feature's time service: ten suspend endpoints that
 * read pay periods, punch activity, missed punches, correction settings, cost centers and
 * attestation questions, and that post or cancel time card corrections and submit attestations.
 * Every endpoint carries the same @Endpoint auth and base URL and differs only in retry policy:
 * reads use RetryPolicy.Read and the three writes use one of two write policies. v1 paths are
 * scoped to a company and an employee, while v2 paths are scoped to a company association only.
 * Each method also takes a LogCategory tag that defaults to Punch.
 */
package com.brivivio.zalratra.punchimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.punchimpl.data.dto.AttestationQuestionDto
import com.brivivio.zalratra.punchimpl.data.dto.CostCenterDetailDto
import com.brivivio.zalratra.punchimpl.data.dto.MissedPunchResponseDto
import com.brivivio.zalratra.punch.data.dto.PayPeriodResponseDto
import com.brivivio.zalratra.punchimpl.data.dto.PunchActivityResponseDto
import com.brivivio.zalratra.punchimpl.data.dto.PunchCardCorrectionRequestDto
import com.brivivio.zalratra.punchimpl.data.dto.PunchCostCenterDetailDto
import com.brivivio.zalratra.punchimpl.data.dto.PunchTimeCardCorrectionSettingsDto
import com.brivivio.zalratra.punchimpl.data.dto.SubmitAttestationRequestDto
import com.brivivio.zalratra.punchimpl.data.dto.SubmitAttestationResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

internal interface TimeApi : Api {

    @Endpoint(
        auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    @GET("time/v1/companies/{companyId}/employees/{employeeId}/payPeriods")
    suspend fun getPayPeriods(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("PreviousPeriodsLimit") previousPeriods: Int = 0,
        @Query("FuturePeriodsLimit") futurePeriods: Int = 0,
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): List<PayPeriodResponseDto>

    @Endpoint(
        auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Offset and Limit default to null, and Retrofit drops null query values, so paging is sent
     * only when the caller asks for it. minDate and maxDate are sent as given, so the caller must
     * supply them already formatted. By default, results are sorted by ApplyToDate descending,
     * with a total count and pending corrections included.
     */
    @GET("time/v1/companies/{companyId}/employees/{employeeId}/activities")
    suspend fun getPunchActivity(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("Offset") offset: Int? = null,
        @Query("Limit") limit: Int? = null,
        @Query("ActivityDate.GreaterThanOrEqualTo") minDate: String,
        @Query("ActivityDate.lessThan") maxDate: String,
        @Query("Sort") sort: String = "ApplyToDate:desc",
        @Query("IncludeTotalCount") includeTotalCount: Boolean = true,
        @Query("Include") include: String = "PendingCorrection",
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): List<PunchActivityResponseDto>

    @Endpoint(
        auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Unlike getPunchActivity, paging is always sent, with Offset=0 and Limit=MISSED_PUNCHES_LIMIT
     * by default. For example, the second page of 50 needs offset = 50.
     */
    @GET("time/v1/companies/{companyId}/employees/{employeeId}/missedPunches")
    suspend fun getMissedPunches(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("Offset") offset: Int = 0,
        @Query("Limit") limit: Int = MISSED_PUNCHES_LIMIT,
        @Query("Sort") sort: String = "ApplyToDate:desc",
        @Query("IncludeTotalCount") includeTotalCount: Boolean = true,
        @Query("ApplyToDate.GreaterThanOrEqualTo") minApplyToDateOfExistingPunch: String = "",
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): List<MissedPunchResponseDto>

    @Endpoint(
        auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Returns a single settings object rather than a list. Details.Limit is sent as 0 unless
     * overridden.
     */
    @GET("time/v1/companies/{companyId}/employees/{employeeId}/timeCardCorrectionSettings")
    suspend fun getTimeCardCorrectionSettings(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("Details.Limit") detailsLimit: Int = 0,
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): PunchTimeCardCorrectionSettingsDto

    /**
     * The Unit return means any response body is discarded, and with Retrofit's suspend support a
     * non-2xx status is thrown as an exception to the caller.
     */
    @Endpoint(
        auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteNoEmergency
    )
    @POST("time/v1/companies/{companyId}/employees/{employeeId}/timeCardCorrections")
    suspend fun postTimeCardCorrection(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Body punchCardCorrectionRequestDto: PunchCardCorrectionRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Punch,
    )

    @Endpoint(
        auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteNoEmergency
    )
    /**
     * Sends no body. A correctionId of 42 posts to .../timeCardCorrections/42/cancel.
     */
    @POST("time/v1/companies/{companyId}/employees/{employeeId}/timeCardCorrections/{correctionId}/cancel")
    suspend fun cancelTimeCardCorrection(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Path("correctionId") correctionId: Int,
        @Tag logCategory: LogCategory = LogCategory.Punch,
    )

    @Endpoint(
        auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Employee-scoped v1 list, in contrast to getCostCenterDetail, which uses the v2
     * company-association path.
     */
    @GET("time/v1/companies/{companyId}/employees/{employeeId}/costCenters")
    suspend fun getCostCenterDetails(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("Details.Limit") detailsLimit: Int = 0,
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): List<PunchCostCenterDetailDto>

    @Endpoint(
        auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * level and filter have no defaults, so every caller must supply both. filter is sent as the
     * caller wrote it, only URL-encoded by Retrofit.
     */
    @GET("time/v2/companyAssociations/{companyId}/costCenters")
    suspend fun getCostCenterDetail(
        @Path("companyId") companyId: String,
        @Query("level") level: Int,
        @Query("filter") filter: String,
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): List<CostCenterDetailDto>

    @Endpoint(
        auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    @GET("time/v2/companyAssociations/{companyId}/attestationQuestions")
    suspend fun getAttestationQuestions(
        @Path("companyId") companyId: String,
        @Query("filter") filter: String,
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): List<AttestationQuestionDto>

    /**
     * The only endpoint using RetryPolicy.WriteOnlyOnce. Unlike the correction posts, it returns a
     * parsed response DTO.
     */
    @Endpoint(
        auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    @POST("time/v2/companyAssociations/{companyId}/attestationResponses")
    suspend fun submitAttestation(
        @Path("companyId") companyId: String,
        @Body requestBody: SubmitAttestationRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): SubmitAttestationResponseDto

}

/**
 * Default page size for getMissedPunches.
 */
internal const val MISSED_PUNCHES_LIMIT = 50
internal const val PUNCH_ACTIVITIES_DAYS_LIMIT = 10

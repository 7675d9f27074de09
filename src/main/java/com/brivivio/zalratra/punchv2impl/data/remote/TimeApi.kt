/*
 * Declares the Retrofit contract for the time service: time card corrections, missed punches, cost
 * centers, correction settings, attestation questions and responses, pay periods and punch
 * activity. Every method is a suspend function. The company ID, and for most methods the employee
 * ID, fill the path. Each method's @Endpoint sends it to the Sentinet gateway base URL with
 * Sentinet gateway auth, and only the retry policy varies: reads use Read, correction post and
 * cancel use WriteNoEmergency, and attestation submission uses WriteOnlyOnce. Each method takes a
 * LogCategory that Retrofit attaches as a request tag, defaulting to PunchV2.
 */
package com.brivivio.zalratra.punchv2impl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.punchv2impl.data.dto.AttestationQuestionDto
import com.brivivio.zalratra.punchv2impl.data.dto.CostCenterDetailDto
import com.brivivio.zalratra.punchv2impl.data.dto.MissedPunchResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.PayPeriodResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchActivityResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchCardCorrectionRequestDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchCostCenterDetailDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto
import com.brivivio.zalratra.punchv2impl.data.dto.SubmitAttestationRequestDto
import com.brivivio.zalratra.punchv2impl.data.dto.SubmitAttestationResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface TimeApi : Api {

    @POST("time/v1/companies/{companyId}/employees/{employeeId}/timeCardCorrections")
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.WriteNoEmergency,
    )
    /**
     * Returns nothing, so success shows only as the call completing; with Retrofit, a non-2xx
     * response surfaces as a thrown HttpException instead.
     */
    suspend fun postTimeCardCorrection(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Body punchCardCorrectionRequestDto: PunchCardCorrectionRequestDto,
        @Tag logCategory: LogCategory = LogCategory.PunchV2,
    )

    @GET("time/v1/companies/{companyId}/employees/{employeeId}/missedPunches")
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Called with only IDs, this asks for the first MISSED_PUNCHES_LIMIT (50) missed punches,
     * newest ApplyToDate first, with a total count; for the next page pass offset 50 with limit
     * 50. minApplyToDateOfExistingPunch adds a lower bound on ApplyToDate.
     */
    suspend fun getMissedPunches(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,

        @Query("Offset") offset: Int = 0,
        @Query("Limit") limit: Int = MISSED_PUNCHES_LIMIT,
        @Query("Sort") sort: String = "ApplyToDate:desc",
        @Query("IncludeTotalCount") includeTotalCount: Boolean = true,
        @Query("ApplyToDate.GreaterThanOrEqualTo") minApplyToDateOfExistingPunch: String = "",

        @Tag logCategory: LogCategory = LogCategory.PunchV2,
    ): List<MissedPunchResponseDto>

    @GET("time/v2/companyAssociations/{companyId}/costCenters")
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Company-scoped lookup with no employee segment; unlike getCostCenterDetails, level, filter
     * and isActive have no defaults and go out as query values exactly as passed.
     */
    suspend fun getCostCenterDetail(
        @Path("companyId") companyId: String,

        @Query("level") level: Int,
        @Query("filter") filter: String,
        @Query("isActive") isActive: Boolean,

        @Tag logCategory: LogCategory = LogCategory.PunchV2,
    ): List<CostCenterDetailDto>

    @GET("time/v1/companies/{companyId}/employees/{employeeId}/costCenters")
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Employee-scoped cost centers; detailsLimit becomes the Details.Limit query and defaults to
     * 0.
     */
    suspend fun getCostCenterDetails(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,

        @Query("Details.Limit") detailsLimit: Int = 0,

        @Tag logCategory: LogCategory = LogCategory.PunchV2,
    ): List<PunchCostCenterDetailDto>

    @GET("time/v1/companies/{companyId}/employees/{employeeId}/timeCardCorrectionSettings")
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Returns one settings object rather than a list, and takes the same Details.Limit query as
     * getCostCenterDetails.
     */
    suspend fun getTimeCardCorrectionSettings(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("Details.Limit") detailsLimit: Int = 0,
        @Tag logCategory: LogCategory = LogCategory.PunchV2,
    ): PunchTimeCardCorrectionSettingsDto

    @POST("time/v1/companies/{companyId}/employees/{employeeId}/timeCardCorrections/{correctionId}/cancel")
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.WriteNoEmergency,
    )
    /**
     * The correction is identified only by its Int ID in the path; no body is sent and nothing is
     * returned, so failure is known only by an exception.
     */
    suspend fun cancelTimeCardCorrection(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Path("correctionId") correctionId: Int,
        @Tag logCategory: LogCategory = LogCategory.PunchV2,
    )

    @GET("time/v2/companyAssociations/{companyId}/attestationQuestions")
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * filter is required and passed unchanged as the filter query.
     */
    suspend fun getAttestationQuestions(
        @Path("companyId") companyId: String,
        @Query("filter") filter: String,
        @Tag logCategory: LogCategory = LogCategory.PunchV2,
    ): List<AttestationQuestionDto>

    @POST("time/v2/companyAssociations/{companyId}/attestationResponses")
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * Unlike the other two writes this uses WriteOnlyOnce, and it returns the server's response
     * DTO.
     */
    suspend fun submitAttestation(
        @Path("companyId") companyId: String,
        @Body requestBody: SubmitAttestationRequestDto,
        @Tag logCategory: LogCategory = LogCategory.PunchV2,
    ): SubmitAttestationResponseDto

    @GET("time/v1/companies/{companyId}/employees/{employeeId}/payPeriods")
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * previousPeriods and futurePeriods are sent as PreviousPeriodsLimit and FuturePeriodsLimit,
     * both 0 unless given.
     */
    suspend fun getPayPeriods(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("PreviousPeriodsLimit") previousPeriods: Int = 0,
        @Query("FuturePeriodsLimit") futurePeriods: Int = 0,
        @Tag logCategory: LogCategory = LogCategory.PunchV2,
    ): List<PayPeriodResponseDto>

    @GET("time/v1/companies/{companyId}/employees/{employeeId}/activities")
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * Retrofit leaves null query values out of the URL, so with offset, limit and maxDate null the
     * request carries no paging and no upper ActivityDate bound. minDate is always sent. The query
     * keys ask for ActivityDate at or after minDate and before maxDate. By default, results are
     * sorted by ApplyToDate descending and include PendingCorrection.
     */
    suspend fun getPunchActivity(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,

        @Query("Offset") offset: Int? = null,
        @Query("Limit") limit: Int? = null,
        @Query("ActivityDate.GreaterThanOrEqualTo") minDate: String,
        @Query("ActivityDate.lessThan") maxDate: String?,
        @Query("Sort") sort: String = "ApplyToDate:desc",
        @Query("IncludeTotalCount") includeTotalCount: Boolean = true,
        @Query("Include") include: String = "PendingCorrection",

        @Tag logCategory: LogCategory = LogCategory.PunchV2,
    ): List<PunchActivityResponseDto>
}

/*
 * Declares the Retrofit calls for time-card data. Every call uses SentinetGateway auth and base
 * URL and is addressed by companyId and employeeId path segments. Reads fetch cost center details,
 * missed punches, pay periods, punch activity and correction settings, and the two writes post or
 * cancel a time card correction with the WriteOnlyOnce retry policy. Most methods return a
 * Retrofit Response, so callers inspect the status themselves. getMissedPunches and
 * getPunchActivity return bare lists instead, so for them Retrofit throws an HttpException on a
 * non-2xx status.
 */
package com.brivivio.zalratra.punch.data.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.punch.data.dto.MissedPunchResponseDto
import com.brivivio.zalratra.punch.data.dto.PayPeriodResponseDto
import com.brivivio.zalratra.punch.data.dto.PunchActivityResponseDto
import com.brivivio.zalratra.punch.data.dto.PunchCardCorrectionRequestDto
import com.brivivio.zalratra.punch.data.dto.PunchCostCenterDetailDto
import com.brivivio.zalratra.punch.data.dto.PunchTimeCardCorrectionSettingsDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TimeApi : Api {

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * correctionId is an Int that Retrofit formats into the path, and the body defaults to a bare
     * Any() so callers can leave it out. The Unit response carries only the status.
     */
    @POST("time/v1/companies/{companyId}/employees/{employeeId}/timeCardCorrections/{correctionId}/cancel")
    suspend fun cancelTimeCardCorrection(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Path("correctionId") correctionId: Int,
        @Body body: Any = Any()
    ): Response<Unit>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Narrows the request to one cost center by its path id and requires Code and Description as
     * query values, yet it still returns a list.
     */
    @GET("time/v1/companies/{companyId}/employees/{employeeId}/costCenters/{costCenterId}/details")
    suspend fun getCostCenterDetail(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Path("costCenterId") costCenterId: String,
        @Query("Code") code: String,
        @Query("Description") description: String,
    ): Response<List<PunchCostCenterDetailDto>>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Lists the employee's cost centers, and Details.Limit defaults to 0; because the value is
     * non-null, it is sent on every request.
     */
    @GET("time/v1/companies/{companyId}/employees/{employeeId}/costCenters")
    suspend fun getCostCenterDetails(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("Details.Limit") detailsLimit: Int = 0,
    ): Response<List<PunchCostCenterDetailDto>>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * The defaults ask for the first page of MISSED_PUNCHES_LIMIT (50) entries, newest ApplyToDate
     * first, with a total count. Callers page by raising Offset, for example Offset=50 for the
     * second page of 50.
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
    ): List<MissedPunchResponseDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Both period limits default to 0 and are always sent, so callers must raise them to get
     * periods before or after.
     */
    @GET("time/v1/companies/{companyId}/employees/{employeeId}/payPeriods")
    suspend fun getPayPeriods(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("PreviousPeriodsLimit") previousPeriods: Int = 0,
        @Query("FuturePeriodsLimit") futurePeriods: Int = 0,
    ): Response<List<PayPeriodResponseDto>>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    @GET("time/v1/companies/{companyId}/employees/{employeeId}/activities")
    suspend fun getPunchActivity(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("Offset") offset: Int? = null,
        @Query("Limit") limit: Int? = null,
        @Query("ActivityDate.GreaterThanOrEqualTo") minDate: String,
        @Query("ActivityDate.lessThan") maxDate: String?,
        @Query("Sort") sort: String = "ApplyToDate:desc",
        @Query("IncludeTotalCount") includeTotalCount: Boolean = true,
        @Query("Include") include: String = "PendingCorrection"
    ): List<PunchActivityResponseDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * As in getCostCenterDetails, Details.Limit defaults to 0 and is always sent.
     */
    @GET("time/v1/companies/{companyId}/employees/{employeeId}/timeCardCorrectionSettings")
    suspend fun getTimeCardCorrectionSettings(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("Details.Limit") detailsLimit: Int = 0
    ): Response<PunchTimeCardCorrectionSettingsDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * Posts one correction with the WriteOnlyOnce policy, and since the body is Unit, success can
     * only be read from the Response status.
     */
    @POST("time/v1/companies/{companyId}/employees/{employeeId}/timeCardCorrections")
    suspend fun postTimeCardCorrection(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Body punchCardCorrectionRequestDto: PunchCardCorrectionRequestDto
    ): Response<Unit>
}

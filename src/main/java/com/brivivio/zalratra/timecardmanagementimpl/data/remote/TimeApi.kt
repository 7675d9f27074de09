/*
 * Declares the Retrofit service for time-card calls: reading employee info, rate adjustment types
 * and pay type entries, and creating, editing or deleting time card corrections, rate adjustments,
 * time entries and pay type entries. Every method suspends, and its @Endpoint picks the auth
 * scheme, base URL and retry policy. GETs use Read, creates, PUTs and PATCHes use WriteOnlyOnce,
 * and DELETE requests use Write. Each call carries two @Tag values, a log category that defaults
 * to TimeCardManagement and nullable log attributes, which Retrofit attaches to the OkHttp request
 * as type-keyed tags.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.remote

import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.EmployeeInfoDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.RateAdjustmentDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.RateAdjustmentRequestDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.RateAdjustmentTypeDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.corrections.CreateTimeCardCorrectionRequestDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.event.CreatePayTypeEntryRequestDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.event.PayTypeEntryDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry.CreateTimeEntryRequestDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry.EditTimeEntryDurationRequestDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry.RemoveTimeEntriesDto
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Silences the function-name-length lint check, which long names such as
 * getSupervisorRateAdjustments would otherwise trip. Because logAttributes has no default but
 * follows a defaulted parameter, callers who want the default category must pass logAttributes by
 * name.
 */
@Suppress("FunctionMaxLength")
internal interface TimeApi : Api {

    /**
     * Returns the DTO directly, so a non-2xx status surfaces as an HttpException thrown from the
     * suspending call rather than as a value.
     */
    @GET("time/v2/companies/{companyId}/employees/{employeeId}")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    suspend fun getEmployeeInfo(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    ): EmployeeInfoDto

    @POST("time/v2/companyAssociations/{companyId}/timeCardCorrections")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * The body goes through the configured converter. The Unit return discards any response body,
     * while failures still throw.
     */
    suspend fun createTimeCardCorrection(
        @Path("companyId") companyId: String,
        @Body body: CreateTimeCardCorrectionRequestDto,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    )

    @Headers("content-type:application/json-patch+json")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * Shares its path with createTimeCardCorrection and differs only by verb. It takes a raw
     * RequestBody, so the converter is bypassed and the caller must build the patch payload
     * itself.
     */
    @PATCH("time/v2/companyAssociations/{companyId}/timeCardCorrections")
    suspend fun updateTimeCardCorrection(
        @Path("companyId") companyId: String,
        @Body requestBody: RequestBody,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    )

    /**
     * Returns Response instead of the bare list, so a non-2xx status does not throw and the caller
     * must check isSuccessful. Status and headers stay readable. The caller supplies offset to
     * page through results, and includeTotalCount is sent as "true" unless overridden.
     */
    @GET("time/v2/companies/{companyId}/employees/{employeeId}/adjustmentTypes")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    suspend fun getEmployeeRateAdjustments(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Query("type") type: RateAdjustmentTypeDto,
        @Query("includeTotalCount") includeTotalCount: Boolean = true,
        @Query("offset") offset: Int,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    ): Response<List<RateAdjustmentDto>>

    /**
     * The fixed active=true stays in the URL, and Retrofit appends the dynamic query parameters
     * after it. For example, offset 0 yields
     * ...adjustmentTypes?active=true&type=<type>&includeTotalCount=true&offset=0. Unlike the
     * employee variant, this call is scoped to the company association with no employee path
     * segment.
     */
    @GET("time/v2/companyAssociations/{companyId}/adjustmentTypes?active=true")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    suspend fun getSupervisorRateAdjustments(
        @Path("companyId") companyId: String,
        @Query("type") type: RateAdjustmentTypeDto,
        @Query("includeTotalCount") includeTotalCount: Boolean = true,
        @Query("offset") offset: Int,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    ): Response<List<RateAdjustmentDto>>

    @POST("time/v2/companies/{companyId}/employees/{employeeId}/adjustments")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * Uses the same request DTO as editAdjustment, so create and edit send identically shaped
     * bodies.
     */
    suspend fun createAdjustment(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Body requestBody: RateAdjustmentRequestDto,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    )

    @PUT("time/v2/companies/{companyId}/employees/{employeeId}/adjustments/{adjustmentId}")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * Path values bind by annotation name, not position. The first parameter, id, fills
     * {adjustmentId} even though it is declared before companyId. PUT sends the whole adjustment
     * body.
     */
    suspend fun editAdjustment(
        @Path("adjustmentId") id: String,
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Body requestBody: RateAdjustmentRequestDto,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    )

    /**
     * Unlike the create and edit calls, which use WriteOnlyOnce, this one uses the Write retry
     * policy.
     */
    @DELETE("time/v2/companies/{companyId}/employees/{employeeId}/adjustments/{adjustmentId}")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    suspend fun deleteAdjustment(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Path("adjustmentId") adjustmentId: String,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    )

    @POST("time/v2/companyAssociations/{companyId}/timeEntries")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * Adds a single time entry under the company association. The converter serializes the DTO.
     */
    suspend fun createTimeEntry(
        @Path("companyId") companyId: String,
        @Body requestBody: CreateTimeEntryRequestDto,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    )

    @PATCH("time/v2/companyAssociations/{companyId}/timeEntries/{timeEntryId}")
    @Headers("content-type:application/json-patch+json")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * Edits one entry in place with a caller-built JSON Patch body, in the same pattern as
     * updateTimeCardCorrection.
     */
    suspend fun editTimeEntry(
        @Path("companyId") companyId: String,
        @Path("timeEntryId") timeEntryId: String,
        @Body requestBody: RequestBody,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    )

    /**
     * Unlike the other PATCH methods, this one has no json-patch header. Its body is a
     * converter-serialized DTO list, so the content type comes from the converter.
     */
    @PATCH("time/v2/companyAssociations/{companyId}/timeEntryDurations")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * Sends a batch of duration edits as one JSON array in a single request, rather than one call
     * per entry.
     */
    suspend fun editTimeDurationEntry(
        @Path("companyId") companyId: String,
        @Body requestBody: List<EditTimeEntryDurationRequestDto>,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    )

    /**
     * Removes exactly one entry, identified in the path, via DELETE. Bulk removal goes through
     * deleteTimeEntries instead.
     */
    @DELETE("time/v2/companyAssociations/{companyId}/timeEntries/{timeEntryId}")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    suspend fun deleteTimeEntry(
        @Path("companyId") companyId: String,
        @Path("timeEntryId") timeEntryId: String,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    )

    @POST("time/v2/companyAssociations/{companyId}/timeEntryRemovalRequests")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * Despite its name, this issues a POST that creates a removal request. The entries are listed
     * in the body, and it uses WriteOnlyOnce rather than the Write policy of the DELETE calls.
     */
    suspend fun deleteTimeEntries(
        @Path("companyId") companyId: String,
        @Body body: RemoveTimeEntriesDto,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    )

    @POST("time/v3/companies/{companyId}/employees/{employeeId}/payTypeEntries")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * The pay type entry calls use the v3 path scoped by company and employee, unlike the v2
     * companyAssociations paths used for time entries.
     */
    suspend fun createPayTypeEntry(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Body requestBody: CreatePayTypeEntryRequestDto,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    )

    /**
     * Returns the DTO directly, so a missing entry or any non-2xx status throws instead of
     * returning null.
     */
    @GET("time/v3/companies/{companyId}/employees/{employeeId}/payTypeEntries/{payTypeEntryId}")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    suspend fun getPayTypeEntry(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Path("payTypeEntryId") payTypeEntryId: String,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    ): PayTypeEntryDto

    @PATCH("time/v3/companies/{companyId}/employees/{employeeId}/payTypeEntries/{payTypeEntryId}")
    @Headers("content-type:application/json-patch+json")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * Applies a caller-built JSON Patch RequestBody to one pay type entry, addressed by company,
     * employee and entry id.
     */
    suspend fun editPayTypeEntry(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Path("payTypeEntryId") payTypeEntryId: String,
        @Body requestBody: RequestBody,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    )

    /**
     * Deletes one pay type entry with the Write retry policy. The Unit return means success is
     * signalled only by the absence of an exception.
     */
    @DELETE("time/v3/companies/{companyId}/employees/{employeeId}/payTypeEntries/{payTypeEntryId}")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    suspend fun deletePayTypeEntry(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Path("payTypeEntryId") payTypeEntryId: String,
        @Tag logCategory: LogCategory = LogCategory.TimeCardManagement,
        @Tag logAttributes: LogAttribute?
    )
}

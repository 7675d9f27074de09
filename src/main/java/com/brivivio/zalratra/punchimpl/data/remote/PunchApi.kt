/*
 * Declares Retrofit suspend endpoints for punch work, each sent to the NextGen base URL with
 * NextGen auth as set by the Endpoint annotation. Every payload arrives inside ResponseWrapperDto.
 * Each call takes a LogCategory as a Retrofit @Tag, defaulting to Punch, so request handling can
 * attach it to the call. Writes (adding a punch, initiating, offline batches, photos) use
 * RetryPolicy.WriteOnlyOnce, while lookups use Read. The health check alone uses ReadTryReach.
 */
package com.brivivio.zalratra.punchimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.punchimpl.data.dto.AddPunchRequestDto
import com.brivivio.zalratra.punchimpl.data.dto.AddPunchResponseDto
import com.brivivio.zalratra.punchimpl.data.dto.CostCenterDisplayResponseDto
import com.brivivio.zalratra.punch.data.dto.InitPunchResponseDto
import com.brivivio.zalratra.punch.data.dto.InitiatePunchRequestDto
import com.brivivio.zalratra.punch.data.dto.NgOfflinePunchResponseDto
import com.brivivio.zalratra.punchimpl.data.dto.OfflinePunchRequestDto
import com.brivivio.zalratra.punchimpl.data.dto.PunchCostCenterValueResponseDto
import com.brivivio.zalratra.punchimpl.data.dto.PunchDataResponseDto
import com.brivivio.zalratra.punch.data.dto.PunchHealthStatusResponseDto
import com.brivivio.zalratra.punchimpl.data.dto.ResponseWrapperDto
import com.brivivio.zalratra.punchimpl.data.dto.SubmitPhotoRequestDto
import com.brivivio.zalratra.punchimpl.data.dto.SubmitPhotoResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

public interface PunchApi : Api {

    @POST("v1/punch/addPunch")
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    /**
     * Trace label for this call; traced requests are grouped under these names rather than under
     * method names.
     */
    @TracedRequest("add_punch")
    public suspend fun addPunch(
        @Body requestBody: AddPunchRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): ResponseWrapperDto<AddPunchResponseDto>

    @GET("v1/punch/laborLevelDisplayString")
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read,
    )
    /**
     * selectedLaborLevelInfo is sent as a single query value, URL-encoded by Retrofit, so any
     * structure inside it must already be packed into the string.
     */
    suspend fun getCostCenterLevelDisplayString(
        @Query("selectedLLInfo") selectedLaborLevelInfo: String,
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): ResponseWrapperDto<CostCenterDisplayResponseDto>

    @GET("v1/punch/laborLevels")
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read,
    )
    /**
     * Both query values are non-null, so Retrofit always sends laborLevelId and filterText, even
     * when the filter is empty.
     */
    suspend fun getCostCenterLevels(
        @Query("laborLevelId") laborLevelId: String,
        @Query("filterText") filterText: String,
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): ResponseWrapperDto<List<PunchCostCenterValueResponseDto>>

    @GET("v1/punch/punchHealthStatus")
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.ReadTryReach,
    )
    /**
     * Health status is the only endpoint here with ReadTryReach retry.
     */
    @TracedRequest("health_status")
    suspend fun getPunchHealthStatus(
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): ResponseWrapperDto<PunchHealthStatusResponseDto>

    @GET("v3/punch/punch")
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read,
    )
    /**
     * The default include asks for two sections in one comma-separated value; passing any other
     * string replaces both rather than adding to them.
     */
    suspend fun getPunchState(
        @Query("include") include: String = "policy,timecardcorrectionssettings",
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): ResponseWrapperDto<PunchDataResponseDto>

    @POST("v1/punch/initiatePunch")
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    /**
     * The trace label differs from the endpoint path, so look this call up in traces under
     * update_clock_out_timestamp.
     */
    @TracedRequest("update_clock_out_timestamp")
    public suspend fun initiatePunch(
        @Body requestBody: InitiatePunchRequestDto = InitiatePunchRequestDto(),
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): ResponseWrapperDto<InitPunchResponseDto>

    @POST("v1/punch/addOfflinePunches")
    @Endpoint(
        baseUrl = BaseUrl.NextGen,
        auth = Auth.NextGen,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    /**
     * Offline punches go as one list in a single request, and the whole batch gets one
     * NgOfflinePunchResponseDto back.
     */
    suspend fun submitOfflinePunch(
        @Body body: List<OfflinePunchRequestDto>,
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): ResponseWrapperDto<NgOfflinePunchResponseDto>

    @POST("v1/punch/submitPhoto")
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    @TracedRequest("submit_photo")
    public suspend fun submitPhoto(
        @Body image: SubmitPhotoRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Punch,
    ): ResponseWrapperDto<SubmitPhotoResponseDto>
}

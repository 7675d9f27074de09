/*
 * Declares the Retrofit calls for the punch service, and all nine use NextGen auth and the NextGen
 * base URL through the project's Endpoint annotation. Each call returns its payload inside a
 * ResponseWrapperDto. Reads cover punch state, health status and cost center levels, and writes
 * cover added, initiated and offline punches plus photo and prompt submission. Every method is a
 * suspend function that returns a body type rather than a Retrofit Response, so Retrofit throws an
 * HttpException on a non-2xx status and callers must catch it.
 */
package com.brivivio.zalratra.punch.data.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.punch.data.dto.AddPunchRequestDto
import com.brivivio.zalratra.punch.data.dto.AddPunchResponseDto
import com.brivivio.zalratra.punch.data.dto.CostCenterDisplayResponseDto
import com.brivivio.zalratra.punch.data.dto.InitPunchResponseDto
import com.brivivio.zalratra.punch.data.dto.InitiatePunchRequestDto
import com.brivivio.zalratra.punch.data.dto.NgOfflinePunchResponseDto
import com.brivivio.zalratra.punch.data.dto.OfflinePunchRequestDto
import com.brivivio.zalratra.punch.data.dto.PunchCostCenterValueResponseDto
import com.brivivio.zalratra.punch.data.dto.PunchDataResponseDto
import com.brivivio.zalratra.punch.data.dto.PunchHealthStatusResponseDto
import com.brivivio.zalratra.punch.data.dto.ResponseWrapperDto
import com.brivivio.zalratra.punch.data.dto.SubmitPhotoRequestDto
import com.brivivio.zalratra.punch.data.dto.SubmitPhotoResponseDto
import com.brivivio.zalratra.punch.data.dto.SubmitPromptsRequestDto
import com.brivivio.zalratra.punch.data.dto.SubmitPromptsResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PunchApi : Api {

    /**
     * Uses the WriteNoEmergency retry policy, as do initiatePunch and submitOfflinePunch, and is
     * traced under the add_punch parent trace.
     */
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.WriteNoEmergency
    )
    @TracedRequest(parentTrace = "add_punch")
    @POST("v1/punch/addPunch")
    suspend fun addPunch(@Body requestBody: AddPunchRequestDto): ResponseWrapperDto<AddPunchResponseDto>

    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read
    )
    /**
     * The selected labor level info travels as a single query string, so any structure in it must
     * already be encoded by the caller, and Retrofit URL-encodes the value.
     */
    @GET("v1/punch/laborLevelDisplayString")
    suspend fun getCostCenterLevelDisplayString(
        @Query("selectedLLInfo") selectedLaborLevelInfo: String,
    ): ResponseWrapperDto<CostCenterDisplayResponseDto>

    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read
    )
    /**
     * Both query values are required and non-null, so each request sends laborLevelId and
     * filterText, and the result is a wrapped list of cost center values.
     */
    @GET("v1/punch/laborLevels")
    suspend fun getCostCenterLevels(
        @Query("laborLevelId") laborLevelId: String,
        @Query("filterText") filterText: String
    ): ResponseWrapperDto<List<PunchCostCenterValueResponseDto>>

    /**
     * Of the four reads here, this is the only one that uses ReadTryReach instead of Read, and it
     * is traced under health_status.
     */
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.ReadTryReach
    )
    @TracedRequest(parentTrace = "health_status")
    @GET("v1/punch/punchHealthStatus")
    suspend fun getPunchHealthStatus(): ResponseWrapperDto<PunchHealthStatusResponseDto>

    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read
    )
    /**
     * A call with no argument sends include=policy, and passing another value replaces it.
     */
    @GET("v1/punch/punch")
    suspend fun getPunchState(@Query("include") include: String = "policy"): ResponseWrapperDto<PunchDataResponseDto>

    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.WriteNoEmergency
    )
    /**
     * The trace parent is update_clock_out_timestamp, and a call with no argument posts a default
     * InitiatePunchRequestDto().
     */
    @TracedRequest(parentTrace = "update_clock_out_timestamp")
    @POST("v1/punch/initiatePunch")
    suspend fun initiatePunch(
        @Body requestBody: InitiatePunchRequestDto = InitiatePunchRequestDto(),
    ): ResponseWrapperDto<InitPunchResponseDto>

    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.WriteNoEmergency
    )
    /**
     * Posts the whole list as one JSON array in a single request and gets back one
     * NgOfflinePunchResponseDto.
     */
    @POST("v1/punch/addOfflinePunches")
    suspend fun submitOfflinePunch(
        @Body body: List<OfflinePunchRequestDto>,
    ): ResponseWrapperDto<NgOfflinePunchResponseDto>

    /**
     * This call and submitPrompts are the only writes here with the WriteOnlyOnce policy rather
     * than WriteNoEmergency.
     */
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.WriteOnlyOnce
    )
    @TracedRequest(parentTrace = "submit_photo")
    @POST("v1/punch/submitPhoto")
    suspend fun submitPhoto(@Body image: SubmitPhotoRequestDto): ResponseWrapperDto<SubmitPhotoResponseDto>

    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.WriteOnlyOnce
    )
    /**
     * Traced under submit_prompts, with the same WriteOnlyOnce policy as submitPhoto.
     */
    @TracedRequest(parentTrace = "submit_prompts")
    @POST("v1/punch/submitPrompt")
    suspend fun submitPrompts(@Body requestBody: SubmitPromptsRequestDto): ResponseWrapperDto<SubmitPromptsResponseDto>
}

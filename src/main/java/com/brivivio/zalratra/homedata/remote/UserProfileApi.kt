/*
 * Gathers profile calls across two backends: a NextGen profile read, plus a SentinetGateway
 * assignment read and account switch. Both reads return Retrofit's Response wrapper, so a
 * non-success status comes back as a value and callers must check it. switchAccounts returns the
 * decoded login DTO directly and uses RetryPolicy.Auth.
 */
package com.brivivio.zalratra.homedata.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseNextGenDto
import com.brivivio.zalratra.homedata.remote.dto.profile.AssignmentResponseLegacyDto
import com.brivivio.zalratra.homedata.remote.dto.profile.SwitchAccountsRequestDto
import com.brivivio.zalratra.homedata.remote.dto.profile.nextgen.UserProfileResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface UserProfileApi : Api {

    @TracedRequest(parentTrace = "fetch_my_profile")
    @GET("v1/profile/myprofile")
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read
    )
    /**
     * TracedRequest ties this read to the fetch_my_profile parent trace.
     */
    suspend fun fetchNextGenUserProfile(): Response<UserProfileResponseDto>


    @GET("/CoreHR/v1/companies/{companyId}/assignments/{employeeId}?include=All")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * companyId and employeeId fill the path, and include=All is fixed in the path string. The
     * leading slash resolves from the host root.
     */
    suspend fun fetchUserAssignments(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
    ): Response<AssignmentResponseLegacyDto>

    @POST("/mobile/v1/login/switchAccounts")
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Auth
    )
    /**
     * The deviceInfo string travels as the DeviceInfo HTTP header, alongside the request DTO as
     * the body.
     */
    suspend fun switchAccounts(
        @Header("DeviceInfo") deviceInfo: String,
        @Body request: SwitchAccountsRequestDto,
    ): LoginResponseNextGenDto
}

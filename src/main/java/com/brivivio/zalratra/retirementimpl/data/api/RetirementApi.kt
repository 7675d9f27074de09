/*
 * Declares the Retrofit calls for one assignment's retirement profile and its paged contribution
 * history. Both calls suspend and carry the same Endpoint settings: gateway auth, gateway base
 * URL, read retry policy and default type. The company and assignment ids fill the URL path, and
 * Moshi maps the JSON responses onto the DTOs.
 */
package com.brivivio.zalratra.retirementimpl.data.api

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.EndpointType
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.retirementimpl.data.dto.RetirementContributionsResponseDto
import com.brivivio.zalratra.retirementimpl.data.dto.RetirementProfileDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface RetirementApi : Api {

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
        type = EndpointType.Default
    )
    @GET("apihub/benefits/v1/companies/{companyId}/assignments/{assignmentId}/retirementProfile")
    suspend fun fetchRetirementProfile(
        @Path(value = "companyId") companyId: String,
        @Path(value = "assignmentId") assignmentId: String,
        @Query(value = "testFlag") testFlag: Boolean = true
    ): RetirementProfileDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
        type = EndpointType.Default
    )
    @GET("apihub/benefits/v1/companies/{companyId}/assignments/{assignmentId}/retirementContributions")
    suspend fun fetchRetirementContributions(
        @Path(value = "companyId") companyId: String,
        @Path(value = "assignmentId") assignmentId: String,
        @Query(value = "filter") filter: String? = null,
        @Query(value = "includeTotalCount") includeTotalCount: Boolean = true,
        @Query(value = "limit") limit: Int = 50,
        @Query(value = "offset") offset: Int = 0,
        @Query(value = "sort") sort: String = "checkDate:desc,recordId:desc",
        @Query(value = "testFlag") testFlag: Boolean = true,
    ): RetirementContributionsResponseDto
}

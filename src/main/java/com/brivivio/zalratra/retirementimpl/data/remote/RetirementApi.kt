/*
 * Declares Retrofit suspend calls that read retirement data for one company and assignment: the
 * yearly profile, the plan provider, and a page of contributions. companyId and assignmentId fill
 * path segments, and the profile and contribution calls also take the year as a query parameter.
 * Each call carries an @Endpoint annotation that selects gateway auth, the gateway base URL, a
 * read retry policy and the default endpoint type. A @Tag argument attaches the Retirement log
 * category to each request unless the caller passes another.
 */
package com.brivivio.zalratra.retirementimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.EndpointType
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.retirementimpl.data.dto.RetirementContributionOverviewDto
import com.brivivio.zalratra.retirementimpl.data.dto.RetirementProfileDto
import com.brivivio.zalratra.retirementimpl.data.dto.RetirementProviderDto

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

internal interface RetirementApi : LegacyApi {
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
        type = EndpointType.Default,
    )
    /**
     * The parsed body is returned directly, so with Retrofit a non-success HTTP status surfaces as
     * an exception from the call rather than as a value.
     */
    @GET("payroll/v1/companies/{companyId}/assignments/{assignmentId}/mobile/payHistory/retirementProfile")
    suspend fun fetchRetirementProfile(
        @Path("companyId") companyId: String,
        @Path("assignmentId") assignmentId: String,
        @Query("year") year: Int,
        @Tag logCategory: LogCategory = LogCategory.Retirement,
    ): RetirementProfileDto

    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read, type = EndpointType.Default)
    @GET("apihub/benefits/v1/companies/{companyId}/assignments/{assignmentId}/retirementProvider")
    suspend fun fetchRetirementProvider(
        @Path("companyId") companyId: String,
        @Path("assignmentId") assignmentId: String,
        @Tag logCategory: LogCategory = LogCategory.Retirement,
    ): RetirementProviderDto

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
        type = EndpointType.Default,
    )
    /**
     * Wrapping the list in Response lets callers read the status and headers as well as the body.
     * The defaults ask for the first page of 50 rows, newest check date first; the next page would
     * use offset 50. checkDate defaults to null, and Retrofit leaves a null query parameter out of
     * the URL.
     */
    @GET("payroll/v1/companies/{companyId}/assignments/{assignmentId}/mobile/payHistory/retirementContributions")
    suspend fun fetchRetirementContributions(
        @Path("companyId") companyId: String,
        @Path("assignmentId") assignmentId: String,
        @Query("checkDate") checkDate: String? = null,
        @Query("includeTotalCount") includeTotalCount: Boolean = true,
        @Query("limit") limit: Int = 50,
        @Query("offset") offset: Int = 0,
        @Query("sort") sort: String = "checkDate:desc",
        @Query("year") year: Int,
        @Tag logCategory: LogCategory = LogCategory.Retirement,
    ): Response<List<RetirementContributionOverviewDto>>
}

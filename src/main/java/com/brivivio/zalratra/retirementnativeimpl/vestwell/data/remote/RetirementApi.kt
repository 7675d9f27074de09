/*
 * Declares the Retrofit suspend calls for one retirement account, each addressed by company,
 * assignment and account ids filled into the path. Five GET calls read data and one PUT writes
 * deferral elections. All of them share the same auth and base URL in their @Endpoint annotations,
 * and differ only in endpoint type and retry policy. By default every call sends testFlag=false
 * and tags its request with the RetirementVestwell log category.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.EndpointType
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.KrakenDResponse
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.ContributionElectionsDto
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.DeferralElectionsDto
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.InvestmentDto
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.RetirementCardDto
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.RetirementDto
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto.TransactionDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface RetirementApi : Api {
    @Endpoint(
        type = EndpointType.Default,
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Returns the raw Response rather than the parsed list, so a caller can read the status and
     * headers as well as the body. limit and offset have no defaults and must be passed for each
     * page. A null filter leaves the filter parameter out of the query.
     */
    @GET("apihub/benefits/v1/companies/{companyId}/assignments/{assignmentId}/retirementAccounts/{accountId}/transactions")
    suspend fun fetchTransactions(
        @Path("companyId") companyId: String,
        @Path("assignmentId") assignmentId: String,
        @Path("accountId") accountId: String,
        @Query("testFlag") testFlag: Boolean = false,
        @Query("includeTotalCount") includeTotalCount: Boolean = true,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("filter") filter: String? = null,
        @Tag logCategory: LogCategory = LogCategory.RetirementVestwell,
    ): Response<List<TransactionDto>>

    @Endpoint(
        type = EndpointType.Default,
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * The include default is sent as one comma-separated query value. Keep this list in step with
     * the sections RetirementCardDto is expected to hold.
     */
    @GET("apihub/benefits/v1/companies/{companyId}/assignments/{assignmentId}/retirementAccounts/{accountId}")
    suspend fun fetchRetirementCard(
        @Path("companyId") companyId: String,
        @Path("assignmentId") assignmentId: String,
        @Path("accountId") accountId: String,
        @Query("testFlag") testFlag: Boolean = false,
        @Query("include") include: String = "balance,deferralelections,planfeatures,rateofreturn,ytdcontributions",
        @Tag logCategory: LogCategory = LogCategory.RetirementVestwell,
    ): RetirementCardDto

    @Endpoint(
        type = EndpointType.Default,
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Returns the parsed list directly, so a non-2xx reply surfaces as an exception thrown by
     * Retrofit rather than as a Response the caller inspects.
     */
    @GET("apihub/benefits/v1/companies/{companyId}/assignments/{assignmentId}/retirementAccounts/{accountId}/investments")
    suspend fun fetchInvestments(
        @Path("companyId") companyId: String,
        @Path("assignmentId") assignmentId: String,
        @Path("accountId") accountId: String,
        @Query("testFlag") testFlag: Boolean = false,
        @Tag logCategory: LogCategory = LogCategory.RetirementVestwell,
    ): List<InvestmentDto>

    @Endpoint(
        type = EndpointType.Default,
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Uses the same URL as fetchRetirementCard, but asks only for deferralelections and
     * planfeatures and parses the reply into ContributionElectionsDto.
     */
    @GET("apihub/benefits/v1/companies/{companyId}/assignments/{assignmentId}/retirementAccounts/{accountId}")
    suspend fun fetchElections(
        @Path("companyId") companyId: String,
        @Path("assignmentId") assignmentId: String,
        @Path("accountId") accountId: String,
        @Query("testFlag") testFlag: Boolean = false,
        @Query("include") include: String = "deferralelections,planfeatures",
        @Tag logCategory: LogCategory = LogCategory.RetirementVestwell,
    ): ContributionElectionsDto

    /**
     * This is the only call that uses EndpointType.KrakenD. Its body is parsed as a
     * KrakenDResponse wrapping RetirementDto rather than as a bare DTO.
     */
    @Endpoint(
        type = EndpointType.KrakenD,
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Served from the aggregations path instead of apihub. With the defaults it requests limit 3
     * at offset 0, so callers wanting more must pass both values.
     */
    @GET("aggregations/v1/companies/{companyId}/assignments/{assignmentId}/retirement/{accountId}")
    suspend fun fetchRetirement(
        @Path("companyId") companyId: String,
        @Path("assignmentId") assignmentId: String,
        @Path("accountId") accountId: String,
        @Query("limit") limit: Int = 3,
        @Query("offset") offset: Int = 0,
        @Query("testFlag") testFlag: Boolean = false,
        @Tag logCategory: LogCategory = LogCategory.RetirementVestwell,
    ): KrakenDResponse<RetirementDto>

    /**
     * This is the only call with RetryPolicy.Write and the only one that changes data; every other
     * call here uses RetryPolicy.Read.
     */
    @Endpoint(
        type = EndpointType.Default,
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write
    )
    /**
     * Sends the DeferralElectionsDto as the PUT body and declares no return type, so no reply body
     * is parsed. A non-2xx status still makes Retrofit throw.
     */
    @PUT("apihub/benefits/v1/companies/{companyId}/assignments/{assignmentId}/retirementAccounts/{accountId}/deferralElections")
    suspend fun submitContributionChange(
        @Path("companyId") companyId: String,
        @Path("assignmentId") assignmentId: String,
        @Path("accountId") accountId: String,
        @Query("testFlag") testFlag: Boolean = false,
        @Tag logCategory: LogCategory = LogCategory.RetirementVestwell,
        @Body body: DeferralElectionsDto,
    )
}

/*
 * Declares Retrofit suspend calls that switch the signed-in user's account or company, all sent to
 * the SentinetGateway base URL with NextGen auth. Each call takes a LogCategory through Retrofit's
 * @Tag, which attaches it to the outgoing request instead of sending it to the server.
 */
package com.brivivio.zalratra.accountswitchimpl.data.remote

import com.brivivio.zalratra.accountswitchimpl.data.remote.dto.SwitchAccountsRequestDto
import com.brivivio.zalratra.accountswitchimpl.data.remote.dto.SwitchCompanyResponseDto
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag

interface AccountSwitchApi: Api {

    /**
     * Switch to another of the current user's accounts.
     */
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.NextGen,
        retry = RetryPolicy.Auth,
    )
    /**
     * Unlike the company calls, this uses the Auth retry policy and returns a LoginResponseDto,
     * with the target company and employee sent as a serialized body.
     */
    @POST("/mobile/v1/login/switchAccounts")
    suspend fun switchAccounts(
        @Body request: SwitchAccountsRequestDto,
        @Tag logCategory: LogCategory = LogCategory.AccountSwitch,
    ): LoginResponseDto

    /**
     * Switch the current user's company.
     */
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.NextGen,
        retry = RetryPolicy.Read,
    )
    /**
     * Shares its path with switchDefaultCompany, so only the HTTP method (GET here, PUT there)
     * separates the two operations.
     */
    @GET("/mobile/v1/accounts/{eLoginId}/companies/{companyId}/companySwitcher")
    suspend fun switchCompany(
        @Path("eLoginId") eLoginId: String,
        @Path("companyId") companyId: String,
        @Tag logCategory: LogCategory = LogCategory.AccountSwitch,
    ): SwitchCompanyResponseDto

    /**
     * Switch default company.
     */
    @Endpoint(
        baseUrl = BaseUrl.SentinetGateway,
        auth = Auth.NextGen,
        retry = RetryPolicy.Read,
    )
    /**
     * Sends no body, so both ids travel only in the path.
     */
    @PUT("/mobile/v1/accounts/{eLoginId}/companies/{companyId}/companySwitcher")
    suspend fun switchDefaultCompany(
        @Path("eLoginId") eLoginId: String,
        @Path("companyId") companyId: String,
        @Tag logCategory: LogCategory = LogCategory.AccountSwitch,
    ): SwitchCompanyResponseDto
}

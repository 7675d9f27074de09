/*
 * Declares two gateway GET calls, one for an employee's bank accounts and one for the isPaid field
 * of a payroll assignment. Both use the read retry policy and tag requests with LogCategory.Rnr by
 * default.
 */
package com.brivivio.zalratra.recognitionandrewards.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.recognitionandrewards.data.dto.BankAccountDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.WasFirstCheckPaidDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Tag

interface RewardsBankAccountApi : LegacyApi {
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * With no leading slash, this path resolves against the base URL's path, whereas rooted paths
     * resolve from the host.
     */
    @GET(value = "corehr/v1/employees/{employeeId}/bankAccounts")
    suspend fun fetchBankAccounts(
        @Path("employeeId") employeeUuid: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): List<BankAccountDto>

    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    /**
     * Only this call in this interface carries a trace, and its query includes Payroll and limits
     * the fields to isPaid.
     */
    @TracedRequest(parentTrace = "rnr_fetch_assignments")
    @GET(value = "CoreHR/v1/companies/{companyId}/assignments/{employeeId}?include=Payroll&fields=isPaid")
    suspend fun fetchIsFirstPaycheckPaid(
        @Path("companyId") companyId: String,
        @Path("employeeId") employeeId: String,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): WasFirstCheckPaidDto
}

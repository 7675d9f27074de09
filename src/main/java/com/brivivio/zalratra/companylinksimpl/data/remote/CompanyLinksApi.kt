/*
 * Declares the company-links endpoint as a suspending GET. The supervisor flag is sent as a query
 * parameter, and a log category is attached to the request as a Retrofit tag.
 */
package com.brivivio.zalratra.companylinksimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.companylinksimpl.data.dto.CompanyLinkDto
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Because this interface extends LegacyApi, the Koin module builds it with the LegacyApi-qualified
 * Retrofit instance, unless it is also an Api subtype.
 */
interface CompanyLinksApi : LegacyApi {

  @Endpoint(auth = Auth.MobileServices, baseUrl = BaseUrl.MobileServices, retry = RetryPolicy.Read)
  @GET("misc/GetCompanyLinks")
  suspend fun fetchCompanyLinks(
    @Query("isSupervisor") isSupervisor: Boolean,
    @Tag logCategory: LogCategory = LogCategory.Core
  ): List<CompanyLinkDto>
}

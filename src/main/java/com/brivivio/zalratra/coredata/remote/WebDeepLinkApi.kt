/*
 * Retrofit endpoints that each return a WebDeepLinkRedirectResponseDto from a suspending GET,
 * using mobile-services auth, the mobile-services base URL and the Read retry policy. One call
 * forwards a deep link's name and parameters as query strings. The other two take no arguments and
 * differ only in their path, one ending in En and one in Es.
 */
package com.brivivio.zalratra.coredata.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.WebDeepLinkRedirectResponseDto
import retrofit2.http.GET
import retrofit2.http.Query

interface WebDeepLinkApi : Api {

    /**
     * Both arguments become URL query parameters, so Retrofit URL-encodes them before sending.
     */
    @Endpoint(auth = Auth.MobileServices, baseUrl = BaseUrl.MobileServices, retry = RetryPolicy.Read)
    @GET("DeepLinks/DeepLink/GetSamlForLink")
    suspend fun getSamlForLink(@Query("DeepLinkParams") deepLinkParams: String, @Query("DeepLinkName") deepLinkName: String): WebDeepLinkRedirectResponseDto

    @Endpoint(auth = Auth.MobileServices, baseUrl = BaseUrl.MobileServices, retry = RetryPolicy.Read)
    @GET("Sso/OutboundSso/PeakEmployeeKnowledgeBaseEn")
    suspend fun getSamlForPeakEmployeeKnowledgeBaseEn(): WebDeepLinkRedirectResponseDto

    @Endpoint(auth = Auth.MobileServices, baseUrl = BaseUrl.MobileServices, retry = RetryPolicy.Read)
    @GET("Sso/OutboundSso/PeakEmployeeKnowledgeBaseEs")
    suspend fun getSamlForPeakEmployeeKnowledgeBaseEs(): WebDeepLinkRedirectResponseDto
}

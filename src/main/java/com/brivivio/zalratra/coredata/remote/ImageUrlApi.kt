/*
 * Declares a Retrofit suspend call that posts a FetchImageUrlRequestDto for one company and
 * decodes the reply as a list of ImageUrlDto, with the caller passing the Cookie header value in
 * directly.
 */
package com.brivivio.zalratra.coredata.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.coredata.model.FetchImageUrlRequestDto
import com.brivivio.zalratra.coredata.model.ImageUrlDto
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

/**
 * Internal, so only this module can declare or use the interface.
 */
internal interface ImageUrlApi : LegacyApi {
    /**
     * Retry policy, auth, base URL and the trace annotation are read from the method by the HTTP
     * setup, while the logCategory default is attached as a Retrofit request tag that interceptors
     * can read from the request.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @TracedRequest(parentTrace = "rnr_badges_prefetching")
    @POST("recognition/v2/companies/{companyId}/files/downloadAccessRequests")
    suspend fun fetchRecognitionImageUrls(
        @Header("Cookie") cookieHeader: String,
        @Path("companyId") companyId: String,
        @Body requestBody: FetchImageUrlRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Rnr,
    ): List<ImageUrlDto>
}

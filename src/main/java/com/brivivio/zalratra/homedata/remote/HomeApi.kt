/*
 * Declares the Retrofit suspend calls for the home data: two GETs that decode into
 * HomeResponseDto, and one POST that saves quick action chips. Each call has an Endpoint
 * annotation that selects the NextGen auth and base URL, plus a retry policy. The reads use Read
 * and the save uses Write.
 */
package com.brivivio.zalratra.homedata.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.homedata.remote.dto.HomeResponseDto
import com.brivivio.zalratra.homedata.remote.dto.SaveQuickChipsRequestDto
import com.brivivio.zalratra.homedata.remote.dto.SaveQuickChipsResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HomeApi : Api {

    @GET("v2/home")
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read
    )
    suspend fun getMockedHomeData(): HomeResponseDto

    @GET("v1/home")
    @TracedRequest(parentTrace = "fetch_home")
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Read
    )
    /**
     * The filter string is sent as the filter query parameter. TracedRequest links this call to
     * the fetch_home parent trace name.
     */
    suspend fun getHomeData(
        @Query("filter") filter: String,
    ): HomeResponseDto

    @POST("v1/home/saveQuickActionChips")
    @Endpoint(
        auth = Auth.NextGen,
        baseUrl = BaseUrl.NextGen,
        retry = RetryPolicy.Write
    )
    /**
     * Posts the request DTO as the body and returns the decoded response DTO. It is the only call
     * here with RetryPolicy.Write.
     */
    suspend fun saveQuickActionChips(
        @Body body: SaveQuickChipsRequestDto
    ): SaveQuickChipsResponseDto
}

/*
 * Declares the Retrofit calls for the home screen: a GET that loads a company's home data for a
 * calendar window, and a POST that stores the chosen quick-action chips. Each suspend call returns
 * the decoded DTO or throws, and each tags its request with a LogCategory that defaults to Home.
 */
package com.brivivio.zalratra.homeimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.homeimpl.data.remote.model.HomeResponseDto
import com.brivivio.zalratra.homeimpl.data.remote.model.SaveQuickChipsRequestDto
import com.brivivio.zalratra.homeimpl.data.remote.model.SaveQuickChipsResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

internal interface HomeApi : LegacyApi {

    /**
     * Cache-Control defaults to null, and Retrofit omits a null header, so only callers that pass
     * a value change caching. The calendar bounds are sent exactly as given.
     */
    @GET("v2/companies/{companyId}/home")
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.Read)
    @TracedRequest(parentTrace = "fetch_home")
    suspend fun getHomeData(
        @Header("Cache-Control") cacheControl: String? = null,
        @Path("companyId") companyId: String,
        @Query("filter") filter: String,
        @Query("calendarStartDateTime") calendarStartDateTime: String,
        @Query("calendarEndDateTime") calendarEndDateTime: String,
        @Tag logCategory: LogCategory = LogCategory.Home,
    ): HomeResponseDto

    /**
     * Saves the quick-action chip selection on the server.
     */
    @POST("v2/companies/{companyId}/home/saveQuickActionChips")
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.Write)
    suspend fun saveQuickActionChips(
        @Body body: SaveQuickChipsRequestDto,
        @Path("companyId") companyId: String,
        @Tag logCategory: LogCategory = LogCategory.Home,
    ): SaveQuickChipsResponseDto
}

/*
 * Retrofit endpoint that fetches miscellaneous app data as an AppMiscDataDto through a suspending
 * GET to misc/getdata.
 */
package com.brivivio.zalratra.coredata.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.AppMiscDataDto
import retrofit2.http.GET
import retrofit2.http.Query

interface AppMiscDataApi : Api {

    @Endpoint(auth = Auth.MobileServices, baseUrl = BaseUrl.MobileServices, retry = RetryPolicy.Read)
    @GET("misc/getdata")
    suspend fun getMiscData(@Query("platform") platform: String = "Android"): AppMiscDataDto
}

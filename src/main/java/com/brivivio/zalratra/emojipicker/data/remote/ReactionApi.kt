/*
 * Declares a suspend Retrofit GET that fetches reaction settings and returns the parsed DTO.
 */
package com.brivivio.zalratra.emojipicker.data.remote

import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.emojipicker.data.dto.ReactionSettingsResponseDto
import retrofit2.http.GET

interface ReactionApi : LegacyApi {

    /**
     * Sets gateway auth, the gateway base URL and the read retry policy for this call.
     */
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read
    )
    @GET("community/v3/reactionSettings")
    suspend fun getReactionSettings(): ReactionSettingsResponseDto

}

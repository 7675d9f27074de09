/*
 * Retrofit interface with two suspend POST calls. Each sends a FeedbackRequestDto and returns a
 * FeedbackResponseDto. The two differ only in path and in the Auth and BaseUrl values passed to
 * the Endpoint annotation.
 */
package com.brivivio.zalratra.coredata.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.FeedbackRequestDto
import com.brivivio.zalratra.coredata.model.FeedbackResponseDto
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface FeedbackApi : LegacyApi {
    @Endpoint(auth = Auth.NextGenPublic, baseUrl = BaseUrl.NextGenPublic, retry = RetryPolicy.WriteOnlyOnce)
    @POST("v1/publicFeedback")
    suspend fun submitFeedbackPublicApi(
        @Body request: FeedbackRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Core
    ): FeedbackResponseDto

    /**
     * Same body, tag and RetryPolicy as the public call.
     */
    @Endpoint(auth = Auth.NextGen, baseUrl = BaseUrl.NextGen, retry = RetryPolicy.WriteOnlyOnce)
    @POST("v1/feedback")
    suspend fun submitFeedback(
        @Body request: FeedbackRequestDto,
        @Tag logCategory: LogCategory = LogCategory.Core
    ): FeedbackResponseDto
}

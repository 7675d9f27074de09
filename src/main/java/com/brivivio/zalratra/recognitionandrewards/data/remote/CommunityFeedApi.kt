/*
 * Declares the Retrofit calls for the community feed: the feed, single activities, comments,
 * reactions and upload URLs. Every method carries the same gateway auth and base URL through
 * Endpoint. The retry policy differs by call: most reads use Read, comment creation uses
 * WriteOnlyOnce, and deletes and reactions use Write.
 */
package com.brivivio.zalratra.recognitionandrewards.data.remote

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.recognitionandrewards.data.dto.FeedCommunityStatsDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.FileUploadUrlRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.FileUploadUrlResponseDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.community.AddCommentRequestDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.community.FeedDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.community.FetchCommentsDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.community.ToggleReactionRequestDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Default page size for fetchComments, so a call that omits size asks for 10 comments.
 */
private const val FETCH_COMMENT_COUNT = 10

internal interface CommunityFeedApi : Api {
    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to any path in the base URL, unlike the relative paths below. Only this call is traced,
     * under the rnr_fetch_feed parent.
     */
    @GET("/community/v3/feed")
    @TracedRequest(parentTrace = "rnr_fetch_feed")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    suspend fun fetchCommunityStats(
        @Query("include") include: String,
        @Query("filter") filter: String,
        @Query("fields") fields: String,
        @Query("feedItemType") feedItemType: String,
    ): List<FeedCommunityStatsDto>

    @GET("community/v1/activity/{feedItemType}/{feedItemId}")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    suspend fun fetchFeed(
        @Path("feedItemType") feedItemType: String,
        @Path("feedItemId") feedItemId: String,
    ): FeedDto

    /**
     * Pages one item's comments from the lastDate cursor. Because size has a default but after
     * does not, a caller who skips size must pass after by name.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("community/v1/comments/{feedItemType}/{feedItemId}")
    suspend fun fetchComments(
        @Path("feedItemType") feedItemType: String,
        @Path("feedItemId") feedItemId: String,
        @Query("lastDate") lastDate: String,
        @Query("size") size: Int = FETCH_COMMENT_COUNT,
        @Query("after") after: Boolean,
    ): FetchCommentsDto

    /**
     * Returns Unit, so any response body is discarded; callers see success or a thrown error only.
     */
    @POST("community/v1/comments")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.WriteOnlyOnce)
    suspend fun addComment(@Body requestBody: AddCommentRequestDto)

    /**
     * The id goes into the path as the last segment under comments/delete.
     */
    @DELETE("community/v1/comments/delete/{feedItemId}")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    suspend fun deleteComment(
        @Path("feedItemId") feedItemId: String,
    )

    @POST("community/v1/activity/files/{fileGroup}/uploadAccessRequests")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    fun createFileUploadUrl(
        @Path("fileGroup") fileGroup: String,
        @Body requestBody: FileUploadUrlRequestDto,
    ): FileUploadUrlResponseDto

    /**
     * Shares its request body type with removeReaction; the two calls differ only in the react or
     * unreact path segment.
     */
    @POST("community/v1/activity/react/v2/{feedItemId}")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    suspend fun addReaction(
        @Path("feedItemId") feedItemId: String,
        @Body requestBody: ToggleReactionRequestDto,
    )

    @POST("community/v1/activity/unreact/v2/{feedItemId}")
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Write)
    suspend fun removeReaction(
        @Path("feedItemId") feedItemId: String,
        @Body requestBody: ToggleReactionRequestDto,
    )
}

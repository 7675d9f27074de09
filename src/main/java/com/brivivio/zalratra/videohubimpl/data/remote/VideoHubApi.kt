/*
 * Declares Retrofit suspend endpoints that read video folders, a page of videos, and one video's
 * playback link from the content management service. Each method carries an @Endpoint annotation
 * that picks the gateway base URL, video auth and a read retry policy. Each also passes a @Tag log
 * category that defaults to VideoHub, so callers normally leave it out.
 */
package com.brivivio.zalratra.videohubimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.videohubimpl.data.model.FolderDto
import com.brivivio.zalratra.videohubimpl.data.model.VideoDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface VideoHubApi : LegacyApi {

    @Endpoint(baseUrl = BaseUrl.SentinetGateway, auth = Auth.Video, retry = RetryPolicy.Read)
    @GET("ContentManagement/v2/folders")
    suspend fun fetchFolders(
        @Query("filter") filter: String,
        @Tag logCategory: LogCategory = LogCategory.VideoHub,
    ): List<FolderDto>

    /**
     * Returns the raw Response rather than the body, so callers can check status and headers as
     * well as the list. Offset and limit are nullable, and Retrofit leaves out a query parameter
     * whose value is null. The total count is requested by default.
     */
    @Endpoint(baseUrl = BaseUrl.SentinetGateway, auth = Auth.Video, retry = RetryPolicy.Read)
    @GET("ContentManagement/v2/videos")
    suspend fun fetchVideos(
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("includeTotalCount") includeTotalCount: Boolean = true,
        @Query("include") include: String = "folderId,posterUrlSmall,assets",
        @Query("filter") filter: String,
        @Tag logCategory: LogCategory = LogCategory.VideoHub,
    ): Response<List<VideoDto>>

    /**
     * Fetches a single video by id. It asks the service to include only playbackUrl, but the
     * result is still typed as the full VideoDto.
     */
    @Endpoint(baseUrl = BaseUrl.SentinetGateway, auth = Auth.Video, retry = RetryPolicy.Read)
    @GET("ContentManagement/v2/videos/{id}")
    suspend fun fetchVideoUrl(
        @Path("id") videoId: String,
        @Query("include") include: String = "playbackUrl",
        @Tag logCategory: LogCategory = LogCategory.VideoHub,
    ): VideoDto
}

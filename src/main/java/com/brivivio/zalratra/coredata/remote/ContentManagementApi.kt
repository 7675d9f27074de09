package com.brivivio.zalratra.coredata.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.EmbeddedVideoMetadataDto
import com.brivivio.zalratra.coredata.model.PatchVideoRequestDto
import com.brivivio.zalratra.coredata.model.VidGridDataDto
import com.brivivio.zalratra.coredata.model.VideoUploadTokenRequestDto
import com.brivivio.zalratra.coredata.model.VideoUploadTokenResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Content Management endpoints from Sentinet Gateway API
 * Auth: Video
 */
interface ContentManagementApi : LegacyApi {

    /**
     * Get embedded video metadata from the CMS API.
     *
     * @param url Url of the video to be embedded.
     * @param videoProduct The product making the video request.
     */
    @Endpoint(
        auth = Auth.Video,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * logCategory has no default here, so every caller must pass one. videoProduct travels as the
     * X-Pcty-Video-Product header, not in the URL.
     */
    @GET("contentmanagement/v1/videoapi/oembed")
    suspend fun getEmbeddedVideoMetadata(
        @Query("url") url: String,
        @Header("X-Pcty-Video-Product") videoProduct: String,
        @Tag logCategory: LogCategory,
    ): EmbeddedVideoMetadataDto

    /**
     * Get video data from the CMS API, including a signed URL by default.
     *
     * @param videoId The video ID
     * @param include Additional information about the video to include in the response.
     * @param videoProduct The product making the video request.
     */
    @Endpoint(
        auth = Auth.Video,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * include has a default but sits before required parameters. To rely on the default, callers
     * must name videoProduct and logCategory. The path, casing included, matches patchVideo.
     */
    @GET("ContentManagement/v1/VideoApi/videos/{id}")
    suspend fun fetchVideoUrlLegacy(
        @Path("id") videoId: String,
        @Query("include[]") include: String = "signed_url",
        @Header("X-Pcty-Video-Product") videoProduct: String,
        @Tag logCategory: LogCategory,
    ): VidGridDataDto

    /**
     * Gets the video upload token from CMS API
     *
     * @param requestBody Various parameters required by the CMS to generate a token
     * @param videoProduct The product making the video request.
     */
    @Endpoint(
        auth = Auth.Video,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write,
    )
    /**
     * Sent as POST with the Write retry policy, even though it only fetches a token. videoProduct
     * travels as a header, as in the other video calls.
     */
    @POST("contentmanagement/v1/videoapi/Tokens")
    suspend fun getVideoUploadToken(
        @Body requestBody: VideoUploadTokenRequestDto,
        @Header("X-Pcty-Video-Product") videoProduct: String,
        @Tag logCategory: LogCategory,
    ): VideoUploadTokenResponseDto

    /**
     * Patches the video.
     *
     * @param videoId The video ID
     * @param requestBody The modified video DTO.
     * @param videoProduct The product making the video request.
     */
    @Endpoint(
        auth = Auth.Video,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.WriteOnlyOnce,
    )
    /**
     * Returns Unit, so any reply body is discarded. A non-2xx reply still throws. Retry is
     * WriteOnlyOnce, unlike the Write policy on getVideoUploadToken.
     */
    @PATCH("ContentManagement/v1/VideoApi/videos/{id}")
    suspend fun patchVideo(
        @Path("id") videoId: String,
        @Body requestBody: PatchVideoRequestDto,
        @Header("X-Pcty-Video-Product") videoProduct: String,
        @Tag logCategory: LogCategory,
    )
}

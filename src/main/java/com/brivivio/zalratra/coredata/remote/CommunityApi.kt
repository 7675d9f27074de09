/*
 * Declares Retrofit calls to community feed, activity settings and employee search paths on the
 * SentinetGateway base URL. Each call carries a LogCategory tag that defaults to Chat, which
 * Retrofit attaches to the outgoing request so code inspecting it can read the category. Most
 * calls return the decoded body directly, so HTTP errors surface as exceptions. Only
 * getGiphysByIds returns a Response wrapper.
 */
package com.brivivio.zalratra.coredata.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.api.TracedRequest
import com.brivivio.zalratra.coredata.model.ClientSettingsDto
import com.brivivio.zalratra.coredata.model.EmployeesRequest
import com.brivivio.zalratra.coredata.model.FeedUserResponseDto
import com.brivivio.zalratra.coredata.model.GiphyResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Community endpoints from SG API
 * Auth: Sentinet
 */
interface CommunityApi : LegacyApi {
    /**
     * Get Users
     *
     */
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @TracedRequest(parentTrace = "fetch_community_feed")
    @GET("community/feed/v1/user/list")
    suspend fun fetchUsers(
        @Query("feedUserIds") users: List<String>,
        @Tag logCategory: LogCategory = LogCategory.Chat,
    ): List<FeedUserResponseDto>

    /**
     * Get category and role permissions
     *
     */
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * client=Mobile is fixed in the path string, so every call asks for the mobile settings and
     * callers cannot change it.
     */
    @TracedRequest(parentTrace = "fetch_activity_settings")
    @GET("community/v1/activity/settings?client=Mobile")
    suspend fun getClientSettings(
        @Tag logCategory: LogCategory = LogCategory.Chat,
    ): ClientSettingsDto

    /**
     * Get a list of employees
     *
     * @param request Send the query parameters to get the list of employees
     */
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * The search is a POST that carries its criteria in the body, yet it keeps the Read retry
     * policy like the GET calls.
     */
    @POST("community/v1/employees/search")
    suspend fun getEmployees(
        @Body request: EmployeesRequest,
        @Tag logCategory: LogCategory = LogCategory.Chat,
    ): EmployeesDto

    /**
     * Get Giphy by ID
     *
     */
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * gifId fills the {id} segment, and Retrofit URL-encodes it, so an ID containing a slash stays
     * within one segment.
     */
    @GET("community/feed/v1/giphy/{id}")
    suspend fun getGiphyById(
        @Path("id") gifId: String,
        @Tag logCategory: LogCategory = LogCategory.Chat,
    ): GiphyResponseDto

    /**
     * Get Giphys by IDs
     *
     */
    @Endpoint(
        auth = Auth.SentinetGateway,
        baseUrl = BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    /**
     * The ids list expands into repeated ids parameters, as with fetchUsers. The Response wrapper
     * lets callers inspect the status and a missing body instead of catching an exception.
     */
    @GET("community/feed/v1/giphy/getByIds")
    suspend fun getGiphysByIds(
        @Query("ids") ids: List<String>,
        @Tag logCategory: LogCategory = LogCategory.Chat,
    ): Response<List<GiphyResponseDto>>
}

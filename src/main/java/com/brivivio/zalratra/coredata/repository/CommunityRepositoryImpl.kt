/*
 * Exposes employee search, Giphy lookups, feed users and client settings by calling CommunityApi
 * and returning typed results, mostly as Result values. Most methods pass the API call through
 * apiCall, and some then map the DTO with mapToResponse. The image base URL is resolved once from
 * the selected API environment and shared by employee mapping. getGiphysByIds differs: it returns
 * a bare list and handles a missing body itself.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.ClientSettingsResponse
import com.brivivio.zalratra.coredata.model.EmployeesRequest
import com.brivivio.zalratra.coredata.model.EmployeesResponse
import com.brivivio.zalratra.coredata.model.FeedUserResponseDto
import com.brivivio.zalratra.coredata.model.GiphyResponseDto
import com.brivivio.zalratra.coredata.model.mapToResponse
import com.brivivio.zalratra.coredata.remote.CommunityApi
import com.brivivio.zalratra.coredata.remote.mapToResponse

class CommunityRepositoryImpl(
    apiEnvironmentRepository: ApiEnvironmentRepository,
    private val communityApi: CommunityApi
) : CommunityRepository {

    /**
     * Read once at construction, so an environment switched later is not seen by this instance.
     */
    private val imageBaseUrl = apiEnvironmentRepository.selectedApiEnvironment.imageUrl

    override suspend fun searchEmployees(
        name: String,
        offset: Int,
        includeUserPresence: Boolean,
        usePeopleFinderApi: Boolean,
        includeDeactivated: Boolean,
        limit: Int,
        companyIds: List<String>
    ): Result<EmployeesResponse> = apiCall {
        // Arguments are positional, so they must match EmployeesRequest's declared order, where
        // limit sits third rather than last as in this signature.
        communityApi.getEmployees(
            EmployeesRequest(
                name,
                offset,
                limit,
                includeUserPresence,
                usePeopleFinderApi,
                includeDeactivated,
                companyIds
            )
        )
            .mapToResponse(imageBaseUrl)
    }

    override suspend fun getGiphysByIds(ids: List<String>): List<GiphyResponseDto> {
        return try {
            // A null body makes the non-null assertion throw NullPointerException, which the catch
            // turns into an empty list; any other exception still reaches the caller.
            communityApi.getGiphysByIds(ids).body()!!
        } catch (e: NullPointerException) {
            Logger.error("KotlinNullPointerException: Failed to read response from 'giphy/getByIds' endpoint. Response is null", LogCategory.General)
            emptyList()
        }
    }

    override suspend fun getGiphyById(id: String): Result<GiphyResponseDto> {
        val result = apiCall { communityApi.getGiphyById(id) }

        // The failure is only logged here; the same Result, failure included, is returned
        // unchanged to the caller.
        result.onFailure { error ->
            Logger.error(
                error,
                LogCategory.General
            )
        }

        return result
    }

    override suspend fun fetchFeedUsers(users: List<String>): Result<List<FeedUserResponseDto>> =
        apiCall {
            communityApi.fetchUsers(users)
        }

    override suspend fun fetchClientSettings(): Result<ClientSettingsResponse> =
        apiCall {
            communityApi.getClientSettings()
                .mapToResponse()
        }
}

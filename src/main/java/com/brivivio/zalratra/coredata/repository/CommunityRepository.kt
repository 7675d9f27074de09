/*
 * Declares community operations for client settings, feed users looked up by a list of strings,
 * employee search and Giphy lookups; four of the five return a Result.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.ClientSettingsResponse
import com.brivivio.zalratra.coredata.model.EmployeesResponse
import com.brivivio.zalratra.coredata.model.FeedUserResponseDto
import com.brivivio.zalratra.coredata.model.GiphyResponseDto
import kotlin.Result

interface CommunityRepository {
    suspend fun fetchClientSettings(): Result<ClientSettingsResponse>
    suspend fun fetchFeedUsers(users: List<String>): Result<List<FeedUserResponseDto>>
    /**
     * None of the seven parameters has a default, so every caller must pass the offset and limit
     * and each flag explicitly.
     */
    suspend fun searchEmployees(
        name: String,
        offset: Int,
        includeUserPresence: Boolean,
        usePeopleFinderApi: Boolean,
        includeDeactivated: Boolean,
        limit: Int,
        companyIds: List<String>,
    ): Result<EmployeesResponse>

    /**
     * Unlike getGiphyById, this batch lookup returns a plain list whose entries may be null rather
     * than a Result.
     */
    suspend fun getGiphysByIds(ids: List<String>): List<GiphyResponseDto?>
    suspend fun getGiphyById(id: String): Result<GiphyResponseDto>
}

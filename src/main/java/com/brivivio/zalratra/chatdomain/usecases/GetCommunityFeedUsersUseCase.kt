/*
 * Fetches feed users for the given ids from the community repository and returns the outcome as a
 * one-item flow: success carries the users as a JSON string, failure carries the error mapped to a
 * domain error.
 */
package com.brivivio.zalratra.chatdomain.usecases

import com.brivivio.zalratra.coredata.repository.CommunityRepository
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetCommunityFeedUsersUseCase(
    private val communityRepository: CommunityRepository
) {
    suspend operator fun invoke(users: List<String>): Flow<Result<String>> {
        // The repository call runs when invoke is called, not when the flow is collected, because
        // flowOf only wraps the finished result.
        return flowOf(communityRepository.fetchFeedUsers(users))
            .map { result ->
                result.fold(
                    onSuccess = { Result.success(it.mapToJsonString()) },
                    onFailure = { Result.failure(it.mapToDomainError()) }
                )
            }
    }
}

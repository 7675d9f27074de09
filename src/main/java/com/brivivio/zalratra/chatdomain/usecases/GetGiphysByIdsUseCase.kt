package com.brivivio.zalratra.chatdomain.usecases

import com.brivivio.zalratra.coredata.model.GiphyChatResponse
import com.brivivio.zalratra.coredata.repository.CommunityRepository

class GetGiphysByIdsUseCase(
    private val communityRepository: CommunityRepository
) {
    suspend operator fun invoke(ids: List<String>): GiphyChatResponse {
        // Ids the repository couldn't resolve come back as null and are left out of the response.
        return GiphyChatResponse(communityRepository.getGiphysByIds(ids).filterNotNull())
    }
}

package com.brivivio.zalratra.chatdomain.usecases

import com.brivivio.zalratra.coredata.model.GiphyChatResponse
import com.brivivio.zalratra.coredata.repository.CommunityRepository

class GetGiphysByIdsUseCase(
    private val communityRepository: CommunityRepository
) {
    suspend operator fun invoke(ids: List<String>): GiphyChatResponse {
        // A null repository result becomes an empty list, so a response is always returned.
        return GiphyChatResponse(communityRepository.getGiphysByIds(ids) ?: emptyList())
    }
}

/*
 * Fetches a GIF by id from the community repository and maps it to the domain model, yielding null
 * when the fetch fails.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

import com.brivivio.zalratra.coredata.repository.CommunityRepository
import com.brivivio.zalratra.recognitionandrewards.domain.model.toDomain

class GetGifByIdOrNullUseCase(private val communityRepository: CommunityRepository) {

    suspend operator fun invoke(gifId: String) = communityRepository.getGiphyById(gifId).getOrNull()?.toDomain()
}

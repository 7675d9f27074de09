/*
 * Creates GetGifByIdOrNullUseCase for Koin around the CommunityRepository found in the current
 * scope.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.coredata.repository.CommunityRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetGifByIdOrNullUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetGifByIdOrNullUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The lookup is by type with a null qualifier, so only the default CommunityRepository
        // binding matches.
        val repository: CommunityRepository = scope.get(CommunityRepository::class, null, null)
        return GetGifByIdOrNullUseCase(repository)
    }
}

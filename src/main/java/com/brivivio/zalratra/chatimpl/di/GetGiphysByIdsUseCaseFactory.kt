/*
 * Builds a GetGiphysByIdsUseCase for Koin from the CommunityRepository resolved in the supplied
 * scope, and creates a new instance on each invocation.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatdomain.usecases.GetGiphysByIdsUseCase
import com.brivivio.zalratra.coredata.repository.CommunityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetGiphysByIdsUseCaseFactory : (Scope, ParametersHolder) -> GetGiphysByIdsUseCase {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetGiphysByIdsUseCase {
        // Resolution throws if the scope holds no CommunityRepository definition.
        val repository = scope.get<CommunityRepository>(CommunityRepository::class)
        return GetGiphysByIdsUseCase(repository)
    }
}

/*
 * Builds a GetCommunityFeedUsersUseCase for Koin. Unlike most factories in this package, it
 * depends on CommunityRepository rather than ChatRepository, which it resolves from the given
 * scope and passes to the constructor.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatdomain.usecases.GetCommunityFeedUsersUseCase
import com.brivivio.zalratra.coredata.repository.CommunityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCommunityFeedUsersUseCaseFactory : (Scope, ParametersHolder) -> GetCommunityFeedUsersUseCase {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetCommunityFeedUsersUseCase {
        val repository = scope.get<CommunityRepository>(CommunityRepository::class)
        return GetCommunityFeedUsersUseCase(repository)
    }
}

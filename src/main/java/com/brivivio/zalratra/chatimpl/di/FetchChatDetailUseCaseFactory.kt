/*
 * Supplies Koin with a FetchChatDetailUseCase that is built on the ChatRepository resolved from
 * the calling scope, and constructs a fresh instance on every invocation.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.FetchChatDetailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchChatDetailUseCaseFactory : (Scope, ParametersHolder) -> FetchChatDetailUseCase {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): FetchChatDetailUseCase {
        val repository = scope.get<ChatRepository>(ChatRepository::class)
        return FetchChatDetailUseCase(repository)
    }
}

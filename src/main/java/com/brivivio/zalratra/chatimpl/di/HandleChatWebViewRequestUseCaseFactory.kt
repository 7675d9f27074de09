/*
 * Produces a HandleChatWebViewRequestUseCase by resolving ChatRepository from the Koin scope
 * passed in and constructing the use case with it, once per invocation.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.HandleChatWebViewRequestUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HandleChatWebViewRequestUseCaseFactory : (Scope, ParametersHolder) -> HandleChatWebViewRequestUseCase {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): HandleChatWebViewRequestUseCase {
        val repository = scope.get<ChatRepository>(ChatRepository::class)
        return HandleChatWebViewRequestUseCase(repository)
    }
}

/*
 * Creates an OpenDirectChatUseCase around the ChatRepository resolved from the Koin scope it is
 * given, with a new instance built on every call.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.OpenDirectChatUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OpenDirectChatUseCaseFactory : (Scope, ParametersHolder) -> OpenDirectChatUseCase {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): OpenDirectChatUseCase {
        val repository = scope.get<ChatRepository>(ChatRepository::class)
        return OpenDirectChatUseCase(repository)
    }
}

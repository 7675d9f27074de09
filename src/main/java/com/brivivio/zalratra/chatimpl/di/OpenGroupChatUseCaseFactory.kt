/*
 * Creates an OpenGroupChatUseCase around the ChatRepository resolved from the Koin scope it is
 * given, with a new instance built on every call.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.OpenGroupChatUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OpenGroupChatUseCaseFactory : (Scope, ParametersHolder) -> OpenGroupChatUseCase {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): OpenGroupChatUseCase {
        val repository = scope.get<ChatRepository>(ChatRepository::class)
        return OpenGroupChatUseCase(repository)
    }
}

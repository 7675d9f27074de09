/*
 * Acts as the Koin factory for DeleteChatFromListUseCase: each call takes the ChatRepository from
 * the given scope and constructs a new use case around it.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.DeleteChatFromListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeleteChatFromListUseCaseFactory : (Scope, ParametersHolder) -> DeleteChatFromListUseCase {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): DeleteChatFromListUseCase {
        // Resolution throws if the scope has no ChatRepository definition.
        val repository = scope.get<ChatRepository>(ChatRepository::class)
        return DeleteChatFromListUseCase(repository)
    }
}

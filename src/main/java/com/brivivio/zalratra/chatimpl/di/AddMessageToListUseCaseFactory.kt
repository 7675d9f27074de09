/*
 * Builds an AddMessageToListUseCase whenever Koin invokes it with a scope, injecting the
 * ChatRepository resolved from that scope.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.AddMessageToListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AddMessageToListUseCaseFactory : (Scope, ParametersHolder) -> AddMessageToListUseCase {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): AddMessageToListUseCase {
        // Koin's get throws if the scope has no ChatRepository definition, and then no use case is
        // built.
        val repository = scope.get<ChatRepository>(ChatRepository::class)
        return AddMessageToListUseCase(repository)
    }
}

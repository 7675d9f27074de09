/*
 * Produces a HandleFileApiRequestUseCase backed by the ChatRepository taken from the given Koin
 * scope, and every call constructs a new use case.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.HandleFileApiRequestUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HandleFileApiRequestUseCaseFactory : (Scope, ParametersHolder) -> HandleFileApiRequestUseCase {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): HandleFileApiRequestUseCase {
        val repository = scope.get<ChatRepository>(ChatRepository::class)
        return HandleFileApiRequestUseCase(repository)
    }
}
